/*
 * Starts a full-screen JxBrowser window for one session URL and holds the user inside it until a
 * password, or a loaded URL containing ESSBconstants.SBCLOSE, ends it. The static initializer runs
 * first: on macOS it hides the menu bar and clears hot corners, then it shows a splash, exits on a
 * Windows remote session, redirects System.out to a log file and calls the keyboard hook with
 * "Disabled". main then purges old logs and calls loadbrowser, which builds the frame and wires
 * focus, key, popup, load, network and console listeners before adding the close button. The
 * static frame and browser, the fullscreen flag and panelTop are shared by these listeners, and
 * resetkeys and the SBCLOSE path both call the hook's stop with "Enabled".
 */
package com.taldatra.securebrowser;

import com.taldatra.securebrowser.common.ESSBconstants;
import com.taldatra.securebrowser.control.ESSBKeyboardHook;
import com.taldatra.securebrowser.control.ESSBKeyboardHookFactory;
import com.taldatra.securebrowser.control.impl.ESSBMacDockHide;
import com.sun.jna.platform.win32.User32;
import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeSendProxyHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.DataReceivedParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.HttpHeaders;
import com.teamdev.jxbrowser.chromium.MediaStreamDeviceManager;
import com.teamdev.jxbrowser.chromium.MediaStreamType;
import com.teamdev.jxbrowser.chromium.PopupContainer;
import com.teamdev.jxbrowser.chromium.PopupHandler;
import com.teamdev.jxbrowser.chromium.PopupParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.RequestParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.SendHeadersParams;
import com.teamdev.jxbrowser.chromium.events.ConsoleEvent;
import com.teamdev.jxbrowser.chromium.events.ConsoleListener;
import com.teamdev.jxbrowser.chromium.events.DisposeEvent;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.NetError;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;
import com.teamdev.jxbrowser.chromium.swing.DefaultNetworkDelegate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.FileHandler;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrowserLauncher {
	private final static Logger LOGGER = LoggerFactory.getLogger(BrowserLauncher.class);

	private JPanel panelTop;
	/**
	 * Static so the static initializer, every listener and setFullscreen share one window; it
	 * stays null until loadbrowser assigns it, so the static block only ever sees null here.
	 */
	private static JFrame frame;
	/**
	 * Mode last applied by setFullscreen; it starts false, so the first setFullscreen(true) does
	 * the full switch and later calls with true return without changing anything.
	 */
	private boolean fullscreen;
	/**
	 * Copy of main's arguments, kept so the close button's handler can test arg[0] for the demo
	 * marker long after main has returned.
	 */
	public static String[] arg;
/**
 * Static for the same reason as frame: the static block reads it (still null there), and
 * loadbrowser, the retry thread and resetkeys all use the one instance.
 */
static Browser browser;

	JButton btnclose;
	JLabel label;
	JPasswordField pass;
	JButton btnCancel;
	JButton btnOK;
	BrowserView view;
	JPanel loginpanel;
	JLabel labeltxt;
	JFrame loadframe;
	JPanel loadpnl;
	Font font; 
	public String BrowserLogPATH = "/jxbrowser-browser.log/";
	public String chromiumLogPATH = "/jxbrowser-chromium.log/"; 
	public String ipcLogPATH = "/jxbrowser-ipc.log/"; 
	/**
	 * Created in the static initializer, so it exists before main runs; main hands it to
	 * listdata.webapi and sbblacklist disposes it before exiting.
	 */
	static Splash splash;
	/**
	 * Days of log files to keep, read in main from numberOfDaysLog in remoteDebug.properties.
	 */
	static int logDays;
	static FileHandler fh;
	BrowserView browserpopupView;
	JPanel popup;
	String debugmode;
	String developmode;
	String remoteDebuggingURL;
	/**
	 * Shift presses since the last reset; the key dispatcher resets it to 0 each time it reaches
	 * 4.
	 */
	int shiftKeyCount = 0;
	int SM_REMOTESESSION = 0x1000;
	Thread t = null;
	static String SplashPATH = "/Splash/"; 
	String inputLine;
	static{
		
		// This slash-separated pattern gives the timestamp printed at the head of the log and also
		// builds currentlogpath; now is read once, so every use in this block refers to the same
		// instant.
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
		LocalDateTime now = LocalDateTime.now();  


			// Runs only on macOS, whose os.name lowercased starts with "mac"; each command below
			// is passed to processBuilderForMedia, which waits for it to exit, so they run
			// strictly one after another.
			if (System.getProperty("os.name").toLowerCase().startsWith("mac") ||
				System.getProperty("os.name").toLowerCase().contains("OS X")) {

				// The && chain runs killall Finder only when the defaults write succeeds, and the
				// whole line needs a shell, which is why processBuilderForMedia wraps it in sh -c.
				String hideMenuBar = "defaults write NSGlobalDomain _HIHideMenuBar -bool true && killall Finder";				
				processBuilderForMedia(hideMenuBar);

				// Disabling hot corners action
				String topLeftCorner = "defaults write com.apple.dock wvous-tl-corner -int 0";
				processBuilderForMedia(topLeftCorner);

				// The four wvous corner keys are tl, tr, bl and br, so these writes set the value
				// 0 for every screen corner, not just the one above.
				String topRightCorner = "defaults write com.apple.dock wvous-tr-corner -int 0";
				processBuilderForMedia(topRightCorner);

				String bottomLeftCorner = "defaults write com.apple.dock wvous-bl-corner -int 0";
				processBuilderForMedia(bottomLeftCorner);

				String bottomRightCorner = "defaults write com.apple.dock wvous-br-corner -int 0";
				processBuilderForMedia(bottomRightCorner);
				ESSBMacDockHide.MACDockMenuHide("Disabled");
			}
		 // The splash is created after the macOS commands have finished, since each of them blocks
		 // this static block until it exits.
		 splash = new Splash();
		
		try {
			// Any exception thrown from here to the end of the try is caught below and skips the
			// rest of the try, including the redirection of System.out, so output would then stay
			// on the console.
			DualMonitor dm= new DualMonitor();
			dm.Dual(splash);
			
			if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
				// GetSystemMetrics with SM_REMOTESESSION returns nonzero inside a Remote Desktop
				// session; in that case a message is shown and the process exits before any window
				// is built.
				if (User32.INSTANCE.GetSystemMetrics(User32.SM_REMOTESESSION) != 0){			
					JOptionPane.showMessageDialog(null, "Cannot Open Secure Browser In Remote Desktop");
						// browser and frame are still null while this static block runs, so these
						// guarded dispose calls are skipped and only System.exit takes effect.
						if (browser != null) {
							browser.dispose();
						}
						if (frame != null) {
							frame.dispose();
						}
						System.exit(0);
				}}
	
			
			// The log folder is created on first run; mkdirs also creates any missing parent
			// folders.
			String logpath = (System.getProperty("user.home")) + "/SecureBrowser-Log/";
			Path log = Paths.get(logpath);
			if(!Files.exists(log)){
			new File((System.getProperty("user.home")) + "/SecureBrowser-Log/").mkdirs();
			}
			String currentdatetime =dtf.format(now);		
			String currentlogpath =( System.getProperty("user.home")) + "/SecureBrowser-Log/" + currentdatetime +".txt";
				Path currentlog =Paths.get(currentlogpath);
			// Both branches end the same way: System.out is redirected to a file named from
			// now.toString() with every colon replaced by a hyphen, because colons are not allowed
			// in Windows file names.
			if(!Files.exists(currentlog)){
				File file = new File((System.getProperty("user.home")) + "/SecureBrowser-Log/" + now.toString().replace(':', '-') +".txt");
				file.getParentFile().mkdirs(); 
				file.createNewFile(); 
				PrintStream fileStream = new PrintStream((System.getProperty("user.home")) + "/SecureBrowser-Log/" + now.toString().replace(':', '-') +".txt"); 
				// From here on every System.out.println in the process, including the encrypted
				// log lines and the gobbled shell output, goes to this file instead of the
				// console.
				System.setOut(fileStream); 
			}else {
				PrintStream fileStream = new PrintStream((System.getProperty("user.home")) + "/SecureBrowser-Log/" + now.toString().replace(':', '-') +".txt");	
				System.setOut(fileStream);
			}  
		} catch (IOException e1) {

			// The stack trace is turned into a string so it can be printed through System.out with
			// a label that names where it came from.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e1.printStackTrace(pw);
			String error = sw.toString();
			System.out.println("Error:in JXBROWSER.BrowserLauncher.PrintStream" + "\n" + error);
		}catch (Exception e) {

			e.printStackTrace();
		}
		// The log opens with the startup time in dtf's pattern, followed by all JVM system
		// properties as written by Properties.list.
		System.out.println(dtf.format(now));
		System.out.println("Following are the JVM information of your OS :");
		System.out.println("");
		Properties jvm = System.getProperties();
		jvm.list(System.out);
		
			
		// Exceptions from the bandwidth measurement are printed and ignored, so a failure there
		// never stops startup.
		CalculateBw bw = new CalculateBw();
	try {
			bw.calculateAverageDownloadRate();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		System.out.println("------------------------------");	
			// frame is still null at this point, so the factory receives a null window together
			// with the "Disabled" mode and the true flag.
			ESSBKeyboardHook keyboardhook=ESSBKeyboardHookFactory.getKeyboardhookforOS(System.getProperty("os.name"),frame,true,"Disabled");
			keyboardhook.getKeyboardforOS("Disabled");
	}
	
	/**
	 * Entry point; runs after the static initializer has already redirected output and shown the
	 * splash. args must hold at least one element, because args[0] is read here and the close
	 * button later reads arg[0] for the demo check.
	 */
	public static void main(String[] args) throws Exception {
		LOGGER.info("Inside main method:SecureBrowser");
			String encryptArg = "encrypt"+ args[0];
			Encrypt crypto = new Encrypt();
			crypto.encryptAndPrint(encryptArg);
			arg = args;
			// The blacklist web call runs before log purging and before any browser window exists.
			blacklistcalls listdata = new blacklistcalls();
		 listdata.webapi(splash);
		
		// Old log files are purged only when the folder exists; every entry in the folder, not
		// just .txt files, is tested against the cutoff.
		File directory = new File((System.getProperty("user.home")) + "/SecureBrowser-Log/");
		 if (directory.exists()) {
			 Properties prop = new Properties();
			 InputStream debug = BrowserLauncher.class.getClassLoader().getResourceAsStream("remoteDebug.properties");
		        File[] listFiles = directory.listFiles();
			try {
				prop.load(debug);
				debug.close();
				// Only IOException is caught, so a missing or non-numeric numberOfDaysLog throws
				// NumberFormatException out of main before the browser is loaded.
				logDays=Integer.valueOf(prop.getProperty("numberOfDaysLog"));
				// 24L forces long arithmetic: with logDays 30 the window is 30 * 86,400,000 =
				// 2,592,000,000 ms, which would overflow int (max 2,147,483,647) and move the
				// cutoff into the future.
				long purgeTime = System.currentTimeMillis() - (logDays * 24L *60 * 60 * 1000);
				 for(File listFile : listFiles) {
					 // Strictly older than the cutoff: a file modified exactly logDays ago is
					 // kept.
					 if(listFile.lastModified() < purgeTime)
			            {
			            listFile.delete();
			            }
			    }		
			} catch (IOException e) {
				
				e.printStackTrace();
				
			}
 }
		// Any exception from building or loading the browser is logged as a labelled stack trace
		// rather than thrown out of main.
		try{
			 BrowserLauncher SecureBrowser = new BrowserLauncher();
			 SecureBrowser.loadbrowser();
	        }catch (Exception e){

	           StringWriter sw = new StringWriter();
	           PrintWriter pw = new PrintWriter(sw);
	           e.printStackTrace(pw);
	           String error = sw.toString();
	           System.out.println("Error:in JXbrowser.browserlauncher.main" +"\n"+error);
	        }
}
	//This method is used to execute the commands that are required in mac OS
	 private static void processBuilderForMedia(String value) {
	        // Shared by the macOS commands in the static initializer; the caller blocks until the
	        // command exits.
	        ProcessBuilder builder = new ProcessBuilder();
		   // sh -c lets value be a whole shell line, with && and spaces, instead of a single
		   // program and its arguments.
		   builder.command("sh", "-c", value);
	        
	        processBuilder(builder);
	    }
	 private static void processBuilder(ProcessBuilder builder) {
	        // Commands run with the user's home folder as their working directory.
	        builder.directory(new File(System.getProperty("user.home")));
	        Process process = null;
	        
			try {
				process = builder.start();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			
			// Standard output is read on its own thread while this thread blocks in waitFor, so a
			// child that writes a lot cannot stall on a full pipe; each line is printed to
			// System.out, which the static block may already have sent to the log file.
			StreamGobbler streamGobbler = new StreamGobbler(process.getInputStream(), System.out::println);
	        new Thread(streamGobbler).start();
			
	       
	        int exitCode=0;
			try {
				// Blocks until the child exits; an interrupt is printed and exitCode stays 0.
				exitCode = process.waitFor();
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			} 
	        assert exitCode == 0;
	    }
	 
	 /**
	  * Runnable that copies an input stream to a consumer line by line; it ends when the stream
	  * reaches end of file, which for a process happens when the child closes its output.
	  */
	 private static class StreamGobbler implements Runnable {
	        private InputStream inputStream;
	        private Consumer<String> consumer;

	        public StreamGobbler(InputStream inputStream, Consumer<String> consumer) {
	            this.inputStream = inputStream;
	            this.consumer = consumer;
	        }

	        @Override
	        public void run() {
	          // lines() reads lazily and forEach drains it on the gobbler thread, calling the
	          // consumer once for each line without its line terminator.
	          new BufferedReader(new InputStreamReader(inputStream)).lines()
	              .forEach(consumer);
	        }
	    }
	/**
	 * Builds and shows the browser window and registers every listener. Steps run in this order:
	 * read the modes, set Chromium switches, create browser and view, load the URL, size the frame
	 * for development or lockdown, attach listeners, then add the close button and show the frame.
	 */
	private void loadbrowser() throws Exception {
		Properties prop = new Properties();
		InputStream debug = BrowserLauncher.class.getClassLoader().getResourceAsStream("remoteDebug.properties");
		try {
			// logMode.enable gates the network-delegate logging and developmentMode.enable picks
			// the windowed DevTools layout; both are lowercased, so later comparisons with "true"
			// and "false" ignore case in the file.
			prop.load(debug);
			debug.close();
			debugmode = prop.getProperty("logMode.enable").toLowerCase();
			developmode=prop.getProperty("developmentMode.enable").toLowerCase();
		} catch (IOException e) {
			
			e.printStackTrace();
			
		}
		// The remote debugging port is set before new Browser() because Chromium switches are
		// applied when the engine starts with the first Browser.
		if (developmode.equals("true")) {
		BrowserPreferences.setChromiumSwitches("--remote-debugging-port=9222");	
		}

		browser = new Browser();

		view = new BrowserView(browser);
		
		

		MediaStreamDeviceManager deviceManager = browser.getMediaStreamDeviceManager();
		deviceManager.getMediaStreamDevices(MediaStreamType.AUDIO_CAPTURE);
		deviceManager.getMediaStreamDevices(MediaStreamType.VIDEO_CAPTURE);
		if (developmode.equals("true")) {	
			// The remote debugging URL is read only in development mode, where the port switch was
			// set; it is then loaded into the second window below.
			remoteDebuggingURL = browser.getRemoteDebuggingURL();
		}
		frame = new JFrame();
		frame.add(view, BorderLayout.CENTER);

		// Window close requests do not close the frame by themselves; the windowClosing listener
		// added later decides what happens.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.setFocusable(true);

		// setUndecorated is only allowed while the frame is not displayable, which holds here
		// because it has not been shown yet.
		frame.setUndecorated(true);
		frame.setEnabled(true);
	        
		// decodeurl is also captured by the retry thread in onFailLoadingFrame, which reloads this
		// same address after a failure.
		URLValidator decode = new URLValidator();
		String  decodeurl = decode.decodeUrl;
		try {
			browser.loadURL(decodeurl);
		} catch (Exception e) {

			System.out.println("Failed to load url=" + decodeurl + e);
			e.printStackTrace();
		}
		// Development mode opens a second, ordinary window showing the remote debugging page next
		// to a small 800x700 main window; no always-on-top or full-screen setup is done.
		if (developmode.equals("true")) {		
		Browser browser2 = new Browser();
		BrowserView browserView2 = new BrowserView(browser2);

		JFrame frame2 = new JFrame();
		// Closing the debugging window ends the whole JVM, the main browser window included.
		frame2.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame2.add(browserView2, BorderLayout.CENTER);
		frame2.setSize(900, 800);
		frame2.setLocationRelativeTo(null);
		frame2.setVisible(true);
		browser2.loadURL(remoteDebuggingURL);
		frame.setSize(800, 700);
		} else {
			// Lockdown layout: the frame is raised, kept above other windows and made able to take
			// focus.
			frame.toFront();
			frame.requestFocus();
			frame.setAlwaysOnTop(true);
			frame.toFront();
			frame.repaint();
			frame.setFocusableWindowState(true);
			
		// Outside macOS the frame covers getMaximumWindowBounds, the screen area left after
		// taskbars and docks.
		if (!System.getProperty("os.name").toLowerCase().startsWith("mac") &&
	    		!System.getProperty("os.name").toLowerCase().contains("OS X")) {
			GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
			Rectangle bounds = env.getMaximumWindowBounds();
			int width = bounds.width;
			int height = bounds.height;
			frame.setSize(new Dimension(width, height));
	  } else {
		// On macOS the frame becomes the exclusive full-screen window of the default screen; the
		// view gets focus so keys go to the page.
		GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		if (gd.isFullScreenSupported()) {

	           frame.setUndecorated(true);
	           gd.setFullScreenWindow(frame);
	           view.requestFocusInWindow();
		    frame.requestFocusInWindow();
	              } 
		    else {
		    	System.err.println("Full screen not supported");
		        // Fallback when exclusive full screen is unavailable: a 100x100 frame that is
		        // shown at once.
		        frame.setSize(100,100);
		        frame.setVisible(true);
		      } 
		}
 }

		// Because the default close operation does nothing, this listener turns a close request
		// into dispose, which frees the window but leaves the browser itself running.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}

		});

		// On each activation the frame is pulled forward again on Windows, focus returns to the
		// page, and outside development mode full screen is requested.
		frame.addWindowListener(new WindowAdapter(){
			 @Override
			    public void windowActivated(WindowEvent wEvt)
			    {
				 if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
						frame.toFront();
				        frame.requestFocus();
				        frame.setAlwaysOnTop(true);
				        frame.toFront();
				        frame.repaint();
				        frame.setFocusableWindowState(true);
				 }
				        view.requestFocusInWindow();
				        // Only the exact lowercased value "false" triggers full screen; a value
				        // such as "no" leaves the frame as it is.
				        if (developmode.equals("false")) {
							// setFullscreen does real work only on the first call: fullscreen
							// starts false, the first true call switches it, and later true calls
							// find the mode equal and return.
							setFullscreen(true);
						}
				        
				 
			        } 
			  
        });

		// Losing focus runs the same steps as gaining it, so on Windows the frame pushes itself
		// back to the front whenever another window becomes active.
		frame.addWindowListener(new WindowAdapter() { 
			 @Override
			    public void windowDeactivated(WindowEvent wEvt)
			    {
				 if (System.getProperty("os.name").toLowerCase().startsWith("windows")){
				 
						frame.toFront();
					    frame.requestFocus();
					    frame.setAlwaysOnTop(true);
					    frame.toFront();
					    frame.repaint();
					    frame.setFocusableWindowState(true);
				 }
				 view.requestFocusInWindow();
				 if (developmode.equals("false")) {
					 setFullscreen(true);
					 
				 }
			       
			    } 
			 
        });
		// Dragging the frame outside development mode requests full screen again, which after the
		// first switch is a no-op.
		frame.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e) {
				if (developmode.equals("false")) {
				setFullscreen(true);
				}
			}
		});

		// A KeyEventDispatcher sees every key event of the application before the focused
		// component does, including keys meant for the page.
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		manager.addKeyEventDispatcher(new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (e.getID() == KeyEvent.KEY_PRESSED) {
					// Every fourth Shift press fires the Robot click: the count goes 1, 2, 3, 4,
					// is reset to 0 at 4, and the cycle repeats.
					if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
						shiftKeyCount++;
						if (shiftKeyCount == 4) {
							shiftKeyCount =0;
							try { 
			                  Robot r=new Robot();  
			                  // getMaskForButton(4) gives the input mask of mouse button 4; any
			                  // exception from it or from creating the Robot is printed and the
			                  // key still passes on.
			                  int mask4 = InputEvent.getMaskForButton(4); 
			                 		r.mousePress(mask4); 
			                  r.mouseRelease(mask4); 
			                }catch(Exception ex){
			            	System.out.println(ex);
			            	}
						}
					}
					else if (e.getKeyCode() == KeyEvent.VK_F4) {
						
					// Each F4 press fires the same button-4 press and release, with no counting.
					try { 
	                  Robot r=new Robot();  
                      int mask4 = InputEvent.getMaskForButton(4); 
	                 		r.mousePress(mask4); 
					    r.mouseRelease(mask4); 
					}
                 catch(Exception ex){
					System.out.println(ex);
					}
					
				}
				} 
				else if (e.getID() == KeyEvent.KEY_RELEASED) {}
				else if (e.getID() == KeyEvent.KEY_TYPED) {}
				// Returning false lets every key event, Shift and F4 included, continue to normal
				// dispatch after the click is sent.
				return false;
			 
			}
		});
		
		// Pages opening new windows get a view inside the same frame instead of a separate window,
		// so the user never leaves the full-screen frame.
		browser.setPopupHandler(new PopupHandler() {
		    @Override
		    public PopupContainer handlePopup(PopupParams params) {
		        return new PopupContainer() {
		            @Override
		            //The InsertBrowser method is called when a window.open  
		            //or equivalent call is made by JavaScript in the page...
		            public void insertBrowser(final Browser browserpop, final Rectangle initialBounds) {

		                // insertBrowser is called by the browser library, so the Swing work is
		                // moved onto the event dispatch thread.
		                SwingUtilities.invokeLater(new Runnable() {
								
		              public void run() {
		                      browserpopupView = new BrowserView(browserpop);
		                      browserpopupView.setPreferredSize(initialBounds.getSize());
					
		                      // The main view is hidden while the popup fills the CENTER region;
		                      // the popup view is kept in browserpopupView so the close button can
		                      // hide it.
		                      view.setVisible(false);
		                      popup = new JPanel();
		                      popup.setLayout(new BorderLayout());
		                      popup.add(browserpopupView,BorderLayout.CENTER);
		                      frame.add(popup,BorderLayout.CENTER);
		                      popup.setVisible(true);
		                      // When the popup browser is disposed, for example by window.close in
		                      // its page, its panel is hidden and the main view is shown again.
		                      browserpop.addDisposeListener(new DisposeListener<Browser>() {

								@Override
								public void onDisposed(DisposeEvent<Browser> event) {
									
									popup.setVisible(false);
									view.setVisible(true);
								}
		                    	  
		                      });
		              }
		          });
		            }
		        };
		    }
		});
		
		
		// The listener instance owns retrycnt, so the count is shared by every load of this
		// browser.
		browser.addLoadListener(new LoadAdapter() {
			// reloads since the last page that finished loading
			int retrycnt = 0;

			@Override
			public void onStartLoadingFrame(StartLoadingEvent event) {
				try {
					if (event.isMainFrame()) {
						String start = event.getBrowser().getURL();
					}

				} catch (Exception e) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					String error = sw.toString();
					System.out.println("Error in Jxbrowser.Browserlauncher.onstartloadingframe" + error);
				}

			}

			@Override
			public void onFailLoadingFrame(FailLoadingEvent event) {

				NetError errorCode = event.getErrorCode();

				// Only failures of the main frame are logged and retried; failing subframes are
				// ignored.
				if (event.isMainFrame()) {
					String url = event.getBrowser().getURL();

					
					String failureMessage = "Main frame has failed loading: " + url +errorCode;
					Encrypt crypto = null;
					try {
						crypto = new Encrypt();
					} catch (Exception e1) {
						
						e1.printStackTrace();
					}
					crypto.encryptAndPrint(failureMessage);
					// With counter 3 the post-increment test passes for retrycnt 0, 1, 2 and 3 and
					// fails from 4 on; only onFinishLoadingFrame sets it back to 0, so one
					// successful load allows four more retries.
					int counter = 3;

		 // one reload 10 s after each failure, off the browser's thread, at most counter + 1 in a row
		 if (retrycnt++ <= counter) {
				new Thread(() -> {
					try {
						TimeUnit.SECONDS.sleep(10);
						// The retry always reloads decodeurl, the start address, not the URL that
						// failed.
						browser.loadURL(decodeurl);
		      frame.revalidate();
						frame.repaint();

							} 
		 catch (InterruptedException e) {
					e.printStackTrace();
				} 
				}).start();
		 } 

			return ;
		} 
		}
			@Override
			public void onFinishLoadingFrame(FinishLoadingEvent event) {
				// Any finished load, of any frame, resets the retry count.
				retrycnt = 0;
				String url = event.getBrowser().getURL();
				
				// The URL is uppercased before the search, so the match ignores the case of the
				// address.
				if (url.toUpperCase().contains(ESSBconstants.SBCLOSE)) { 
						 
						// The wait panel uses a null layout, so its label is placed by the
						// absolute bounds given below rather than by a layout manager.
						JPanel loader = new JPanel();
						 java.net.URL imgurl = BrowserLauncher.class.getResource("/ajax-loader(2).gif");
							ImageIcon loading = new ImageIcon(imgurl);
							JLabel myLabel = new JLabel("Please wait!we are processing... ", loading, JLabel.CENTER);
							myLabel.setFont(new Font("Arial", Font.BOLD, 12));
							loader.setLayout(null);
							loader.setBounds(400, 100, 500, 300);
							myLabel.setBounds(400, 100, 600, 400);
							loader.add(myLabel);
							frame.getContentPane().add(loader);
							view.setVisible(false);
							// panelTop is created by initializeCloseButton near the end of
							// loadbrowser, after this listener has been registered.
							panelTop.setVisible(false);
							loader.setVisible(true);
							frame.setVisible(true);
							// The factory gets the frame, the false flag and "Enabled", and stop
							// receives both the frame and the browser.
							ESSBKeyboardHook  keyboardhook=ESSBKeyboardHookFactory.getKeyboardhookforOS(System.getProperty("os.name"),frame,false,"Enabled");
							keyboardhook.stop("Enabled",frame,browser);
												
						} 
			}			
		
		});

		// The delegate is set on the default context's network service, so it sees the requests of
		// browsers created with that context, which includes browser.
		BrowserContext browserContext = BrowserContext.defaultContext();
		browserContext.getNetworkService().setNetworkDelegate(new DefaultNetworkDelegate() {
			String newLine = System.getProperty("line.separator");
			@Override
			public void onBeforeURLRequest(BeforeURLRequestParams params) {
				// Every callback in this delegate logs only when logMode.enable is true, except
				// onCompleted, which always logs status and error code.
				if (debugmode.equals("true")) {
					Encrypt crypto = null;
			// The fixed description is passed to encryptAndPrint before the request fields, so
			// each block in the log starts with the callback it came from.
			String description="onBeforeURLRequest:Fires when a request is about to occur. This event is sent before any TCP"
				+"\r\n" + "connection is made and can be used to redirect requests to another location.\r\n"
				  + "It can be used to access and modify POST data of the request when method type\r\n" 
					+ "is \"POST\"";
					String requestIdText = "RequestID:" + params.getRequestId();
					String methodText = "Method:" + params.getMethod();
					String urlText = "url:" + params.getURL();
					try {
						crypto = new Encrypt();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					crypto.encryptAndPrint(description);								
					crypto.encryptAndPrint(requestIdText);
					crypto.encryptAndPrint(methodText);
					crypto.encryptAndPrint(urlText);
					System.out.println("==================================================");	
			}
			}

			@Override
			public void onBeforeSendHeaders(BeforeSendHeadersParams params) {
				if (debugmode.equals("true")) {
					Encrypt crypto = null;
String description="onBeforeSendHeaders:Fires when a request is about to occur and the initial headers have been\r\n"
				 +"prepared. It allows adding, modifying, and deleting HTTP request headers";
					String requestIdText = "RequestID:" + params.getRequestId();
					String urlText = "url:" + params.getURL();
					try {
						crypto = new Encrypt();
					} catch (Exception e) {
						e.printStackTrace();
					}
 crypto.encryptAndPrint(description);
					crypto.encryptAndPrint(requestIdText);
					crypto.encryptAndPrint(urlText);
					HttpHeaders headers = params.getHeaders();
				
			// The header map is copied into an Object-valued map, and only entries whose value is
			// a String are copied again into newMap.
			Map<String, String> data = headers.getHeaders();
                Map<String, Object> map = new HashMap<String, Object>(data);
                Map<String, String> newMap = new HashMap<String, String>();

                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (entry.getValue() instanceof String) {
                        newMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                // A line of equals signs separates one request's block from the next in the log.
                System.out.println("==================================================");	
								
			}
			}

			@Override
			public void onBeforeSendProxyHeaders(BeforeSendProxyHeadersParams params) {
				if (debugmode.equals("true")) {
					Encrypt crypto = null;
					String description="onBeforeSendProxyHeaders: Fires after onBeforeSendHeaders when proxy connection is used. Provides information about proxy connection, and allows adding, modifying, and deleting HTTP request headers.";
										String requestIdText = "RequestID" + params.getRequestId();
					String methodText = "Method:" + params.getMethod();
					String urlText = "url:" + params.getURL();
					try {
						crypto = new Encrypt();
					} catch (Exception e) {
						e.printStackTrace();
					}
					crypto.encryptAndPrint(description);							
					crypto.encryptAndPrint(requestIdText);
					crypto.encryptAndPrint(methodText);
					crypto.encryptAndPrint(urlText);
					 HttpHeaders headers = params.getHeaders();
					 System.out.println("==================================================");	
									}
				
			}

			@Override
			public void onSendHeaders(SendHeadersParams params) {
				if (debugmode.equals("true")) {
				Encrypt crypto = null;
				String description="\"onSendHeaders: Fires right before the HTTP headers are sent to the network. This event is informational and it does not allow modifying HTTP headers.\"";
				String requestIdText = "RequestID" + params.getRequestId();
				String methodText = "Method:" + params.getMethod();
				String urlText = "url:" + params.getURL();
				try {
					crypto = new Encrypt();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				crypto.encryptAndPrint(description);							
				crypto.encryptAndPrint(requestIdText);
				crypto.encryptAndPrint(methodText);
				crypto.encryptAndPrint(urlText);
				 
				 HttpHeaders headers = params.getHeaders();
				 System.out.println("==================================================");	
			}}
			

			@Override
			public void onHeadersReceived(HeadersReceivedParams params) {
				if (debugmode.equals("true")) {
					Encrypt crypto = null;
					String description="onHeadersReceived: Fires each time that an HTTP(S) response header is received. Due to redirects and authentication requests this can happen multiple times per request. This event is intended to allow adding, modifying, and deleting HTTP response headers, such as incoming Set-Cookie headers.";
					String requestIdText = "RequestID" + params.getRequestId();
					String methodText = "Method:" + params.getMethod();
					String urlText = "url:" + params.getURL();
					try {
						crypto = new Encrypt();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					crypto.encryptAndPrint(description);							
					crypto.encryptAndPrint(requestIdText);
					crypto.encryptAndPrint(methodText);
					crypto.encryptAndPrint(urlText);
				 
				 HttpHeaders headers = params.getHeaders();
				 System.out.println("==================================================");	
			}}
		
			@Override
			public void onBeforeRedirect(BeforeRedirectParams params) {
				if (debugmode.equals("true")){			
					Encrypt crypto = null;
					String description="onBeforeRedirect:Fires when a request is about to occur and the initial headers have been prepared. It allows adding, modifying, and deleting HTTP request headers.";
					String requestIdText = "RequestID" + params.getRequestId();
					String methodText = "Method:" + params.getMethod();
					String urlText = "url:" + params.getURL();
					String responseCodeText = "ResponseCode:" + params.getResponseCode();
					try {
						crypto = new Encrypt();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					crypto.encryptAndPrint(description);	
					crypto.encryptAndPrint(requestIdText);
					crypto.encryptAndPrint(methodText);
					crypto.encryptAndPrint(urlText);
					crypto.encryptAndPrint(responseCodeText);
					System.out.println("==================================================");	
				}
			}

			@Override
			public void onResponseStarted(ResponseStartedParams params) {
				if (debugmode.equals("true")) {
					Encrypt crypto = null;
					String description="onResponseStarted:Fires when the first byte of the response body is received. For HTTP requests, this means that the status line and response headers are available. This event is informational.";
					String requestIdText = "RequestID" + params.getRequestId();
					String methodText = "Method:" + params.getMethod();
					String urlText = "url:" + params.getURL();
					String responseCodeText = "ResponseCode:" + params.getResponseCode();
					try {
						crypto = new Encrypt();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					crypto.encryptAndPrint(description);	
					crypto.encryptAndPrint(requestIdText);
					crypto.encryptAndPrint(methodText);
					crypto.encryptAndPrint(urlText);
					crypto.encryptAndPrint(responseCodeText);
					System.out.println("==================================================");	
			}
			}

			@Override
			public void onDataReceived(DataReceivedParams params) {
				if (debugmode.equals("true")) {	
					Encrypt crypto = null;
					String description="onDataReceived:Accessing HTTP response data";
					String requestIdText = "RequestID" + params.getRequestId();
					String charsetText = "Charset:" + params.getCharset();
					String methodText = "Method:" + params.getMethod();
					String urlText = "url:" + params.getURL();
					String mimeTypeText = "MimeType:" + params.getMimeType();
					
					try {
						crypto = new Encrypt();
					} catch (Exception e) {
						e.printStackTrace();
					}
			crypto.encryptAndPrint(description);	
					crypto.encryptAndPrint(requestIdText);
					crypto.encryptAndPrint(charsetText);
					crypto.encryptAndPrint(methodText);
					crypto.encryptAndPrint(urlText);
					crypto.encryptAndPrint(mimeTypeText);
					System.out.println("==================================================");	
				}
			}

			@Override
			public void onCompleted(RequestCompletedParams params) {
				if (debugmode.equals("true")) {	
					Encrypt crypto = null;
					String description="onCompleted:Fires when a request has been processed successfully or failed.";
					
					String requestIdText = "RequestID" + params.getRequestId();
					String methodText = "Method:" + params.getMethod();
					String responseCodeText ="ResponseCode:" + params.getResponseCode();
					String urlText = "url:" + params.getURL();
					String errorCodeText = "ErrorCode:" + params.getErrorCode();
					String statusText = "Status:" + params.getStatus(); 
					
					try {
						crypto = new Encrypt();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				crypto.encryptAndPrint(description);	
					crypto.encryptAndPrint(requestIdText);
					crypto.encryptAndPrint(methodText);
					crypto.encryptAndPrint(responseCodeText);
					crypto.encryptAndPrint(urlText);
					crypto.encryptAndPrint(errorCodeText);
					crypto.encryptAndPrint(statusText);
					System.out.println("==================================================");	
							}
						
					// This second part runs for every completed request, whatever logMode.enable
					// is set to.
					Encrypt crypto = null;
					String statusLogText = "onCompleted:status" + params.getStatus(); 
					String errorLogText = "onCompleted:ec" + params.getErrorCode();
					try {
						crypto = new Encrypt();
					} catch (Exception e) {
						e.printStackTrace();
					}
					crypto.encryptAndPrint(statusLogText);	
					crypto.encryptAndPrint(errorLogText);
			       // The status is turned into text before the test below against the failure and
			       // disconnection names.
			       String status = params.getStatus().toString();
			       if (status == "FAILED" && params.getErrorCode().toString() == "INTERNET_DISCONNECTED") {
			    	   // Builds a null-layout panel with a message, an icon and an OK button; OK
			    	   // shows the wait panel and calls resetkeys.
			    	   JPanel failloader = new JPanel();
			           URL imgurl = BrowserLauncher.class.getResource("/icons8-sad-cloud-filled-100.png");
			           ImageIcon loading = new ImageIcon(imgurl);
			           JLabel myLabel = new JLabel("<html>The Connection is lost due to network fluctuation or server being busy.<br/>"
			           		+ "You will logout of the test on click of OK. <br/>Please Login to continue the test after sometime.<br/></html>", loading, JLabel.CENTER);
			           JButton btnfailOk = new JButton("OK");
			           font=new Font("Arial", Font.BOLD, 12);
			           
			           myLabel.setFont(font);
			           btnfailOk.setCursor(new Cursor(Cursor.HAND_CURSOR));
			           // A new OK listener and panel are built for every matching request
			           // completion.
			           btnfailOk.addActionListener(new ActionListener() {
	                     public void actionPerformed(ActionEvent e) {
	                     JPanel load = new JPanel();
	                     java.net.URL imgurl = BrowserLauncher.class.getResource("/ajax-loader(2).gif");
	                     ImageIcon loading = new ImageIcon(imgurl);
	               		 JLabel myLabel = new JLabel("Please wait!we are processing... ", loading, JLabel.CENTER);
	               		 myLabel.setFont(new Font("Arial", Font.BOLD, 12));
	               		 load.setLayout(null);
	                     load.setBounds(400, 100, 500, 300);
	               		 myLabel.setBounds(400, 100, 600, 400);
	               		 load.add(myLabel);
	               		frame.getContentPane().add(load);
	           			load.setVisible(true);
	           			frame.setVisible(true);
	           			
	           			// resetkeys runs the keyboard hook's stop on its own thread, so this click
	           			// handler returns at once.
	           			resetkeys();
	           						
	                     }
	                  });
			     // Panel, label and button are placed by absolute bounds because the layout is
			     // null.
			     failloader.setLayout(null);
			     failloader.setBounds(400, 100, 500, 300);
			     myLabel.setBounds(400, 100, 500, 300);
			     btnfailOk.setBounds(600, 300, 75, 25);
			     failloader.add(myLabel);
			     failloader.add(btnfailOk);
			     frame.getContentPane().add(failloader);
			     view.setVisible(false);
				 panelTop.setVisible(false);
			     failloader.setVisible(true);
			     btnfailOk.setVisible(true);
			     // Making OK the root pane's default button lets Enter trigger it from anywhere in
			     // the frame.
			     frame.getRootPane().setDefaultButton(btnfailOk);
			     frame.setVisible(true);
			       }
					}
			

			@Override
			public void onDestroyed(RequestParams params) {
				if (debugmode.equals("true")) {	
					Encrypt crypto = null;
					String description="onDestroyed:This method is invoked when a request is being destroyed.";
					String requestIdText = "RequestID" + params.getRequestId();
					String methodText = "Method:" + params.getMethod();
					String urlText = "url:" + params.getURL();
					String browserText ="browser:" + params.getBrowser();
					try {
						crypto = new Encrypt();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					crypto.encryptAndPrint(description);	
					crypto.encryptAndPrint(requestIdText);
					crypto.encryptAndPrint(methodText);
					crypto.encryptAndPrint(urlText);
					crypto.encryptAndPrint(browserText);
					
								}
			}
		});
		
		frame.setFocusableWindowState(true);
		// The close button panel is added before setVisible, so it is part of the layout on the
		// first show.
		initializeCloseButton(frame);
		frame.setVisible(true);
				
		// Every JavaScript console message of the page is logged as four lines: line number,
		// source, level and message.
		browser.addConsoleListener(new ConsoleListener() {
			
			public void onMessage(ConsoleEvent event) {
				Encrypt crypto = null;
				String lineNumberText ="Linenum: " + event.getLineNumber();
				String sourceText = "Source: " + event.getSource();
				String levelText = "Level:" + event.getLevel();
				String messageText = "Message: " + event.getMessage();
				try {
					crypto = new Encrypt();

				} catch (Exception e) {
					e.printStackTrace();
				}
				
				crypto.encryptAndPrint(lineNumberText);
				crypto.encryptAndPrint(sourceText);
				crypto.encryptAndPrint(levelText);
				crypto.encryptAndPrint(messageText);
			}
		});
	}	
	
	/**
	 * Switches the frame between full screen and a decorated window sized to the screen, but only
	 * when the requested mode differs from the stored one.
	 */
	public void setFullscreen(boolean fullscreen) {
	    GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	    DisplayMode dispMode = device.getDisplayMode();
	    DisplayMode dispModeOld = device.getDisplayMode();
	    // With fullscreen already true, a call with true skips everything; the display mode is
	    // still read first.
	    if (this.fullscreen != fullscreen) {
	        this.fullscreen = fullscreen;
	        // Leaving full screen: the frame is disposed, given decorations back, released from
	        // the device and shown again at screen size.
	        if (!fullscreen) {
	            device.setDisplayMode(dispModeOld);
	            frame.setVisible(false);
	            frame.dispose();
	            frame.setUndecorated(false);
	            device.setFullScreenWindow(null);
	            frame.setLocationRelativeTo(null);
	            frame.setSize(Toolkit.getDefaultToolkit()
	                    .getScreenSize());
	            frame.setVisible(true);
	        } else {
	            // dispose makes the frame non-displayable, which setUndecorated requires;
	            // setVisible afterwards creates a new native window with the new decoration.
	            frame.setVisible(false);
	            frame.dispose();
	            frame.setUndecorated(true);
	            frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
	            // The frame becomes the device's full-screen window before its size and
	            // always-on-top state are set.
	            device.setFullScreenWindow(frame);
	            device.setDisplayMode(dispMode);
	            frame.setSize(Toolkit.getDefaultToolkit()
	                    .getScreenSize());
	            frame.setAlwaysOnTop(true);
	            frame.setVisible(true);
	        }
	        frame.repaint();
	    }
	}
			// Close button
	private void initializeCloseButton(final JFrame frame) {
		
		
		// Add a Panel where we can place the  close button
		panelTop = new JPanel();

		// Add the close button
		btnclose = new JButton("x") {
			// Places the tooltip at a fixed offset of 13, 11 inside the button, wherever the mouse
			// is.
			public Point getToolTipLocation(MouseEvent e) {
				return new Point(13, 11);
			}
		};
		// These UIManager defaults are global, so they apply to every tooltip the application
		// creates later, not just this one.
		UIManager.put("ToolTip.foreground", Color.WHITE);
		UIManager.put("ToolTip.background", Color.GRAY);
		btnclose.setToolTipText("Close");
		btnclose.setCursor(new Cursor(Cursor.HAND_CURSOR));

		// Closing the browser asks for a password
		
		btnclose.addActionListener(new ActionListener() {

			// Each click builds a new password row and message panel and replaces the top panel
			// with it; Cancel undoes that.
			public void actionPerformed(ActionEvent e) {

				label = new JLabel("Enter Password:");
				label.setFont(new Font("Arial", Font.BOLD, 12));
				pass = new JPasswordField(10);
				// Ctrl+V in the focused field is bound to the key "a", which has no action, so
				// this binding hides the field's default paste binding and pasting into the
				// password field does nothing.
				pass.getActionMap().put("a", null);
				pass.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ctrl V"), "a");
				// Focus is requested on a later event so it happens after the row is added and the
				// frame is shown below.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						pass.grabFocus();
						pass.requestFocus();
					}
				});
				btnCancel = new JButton("CANCEL");
				btnOK = new JButton("OK");
				font=new Font("Arial", Font.BOLD, 12);
				btnOK.setFont(font);
				btnCancel.setFont(font);
				btnCancel.setToolTipText("Cancel");
				btnOK.setToolTipText("OK");
				btnOK.setCursor(new Cursor(Cursor.HAND_CURSOR));
				btnCancel.setCursor(new Cursor(Cursor.HAND_CURSOR));
				// Both the close button and the page are hidden while the password row is shown.
				btnclose.setVisible(false);
				view.setVisible(false);
				loginpanel = new JPanel();
				// msg is final so the OK and Cancel listeners below can reuse the same panel for
				// their messages.
				final JPanel msg = new JPanel();
				msg.setVisible(false);
				
				
				
				// Password action listener Triggered when clicked OK 
				btnOK.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						
						// password vaildation for close browser
						
						
						
						String pwd = new String(pass.getPassword());
						Password passd = new Password();
					
					String password = null;
					try {
						
						// The expected password comes from passd.webapi on every OK press; if that
						// call throws, password stays null.
						password = passd.webapi();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
						// equals on a null argument is false, so when the lookup failed every
						// input ends in one of the error messages below.
						if (pwd.equals(password)) {
							
							// Controls are disabled so a second OK press cannot start the close
							// sequence twice.
							btnOK.setEnabled(false);
							btnCancel.setEnabled(false);
							pass.setEnabled(false);
							
							JPanel load = new JPanel();
							java.net.URL imgurl = BrowserLauncher.class.getResource("/ajax-loader(2).gif");
							ImageIcon loading = new ImageIcon(imgurl);
							JLabel myLabel = new JLabel("Please wait!we are processing... ", loading, JLabel.CENTER);
							myLabel.setFont(new Font("Arial", Font.BOLD, 12));
							load.setLayout(null);
							load.setBounds(400, 100, 500, 300);
							myLabel.setBounds(400, 100, 600, 400);
							load.add(myLabel);
							frame.getContentPane().add(load);
							load.setVisible(true);
							frame.setVisible(true);
							// resetkeys hands the keyboard hook's stop to a background thread,
							// after the wait panel is visible.
							resetkeys();

						} else {
							// Empty input gets its own message; any other wrong input also clears
							// the field.
							if (pwd.equals("")) {

								btnclose.setVisible(false);
								msg.revalidate();
								// msg is emptied and taken out of the content pane before the new
								// label is added, so repeated wrong entries show one message
								// rather than piling up labels.
								msg.removeAll();
								msg.repaint();
								frame.getContentPane().remove(msg);
								labeltxt = new JLabel("Password field cannot be empty");
								font=new Font("Arial", Font.BOLD, 12);
								labeltxt.setFont(font);
								frame.getContentPane().remove(msg);
								msg.add(BorderLayout.CENTER, labeltxt);
								frame.getContentPane().add(BorderLayout.CENTER, msg);
								labeltxt.setVisible(true);
								msg.setVisible(true);
							} else {
								btnclose.setVisible(false);
								msg.revalidate();
								msg.removeAll();
								msg.repaint();
								frame.getContentPane().remove(msg);
								labeltxt = new JLabel("Please Enter Correct Password");
								font=new Font("Arial", Font.BOLD, 12);
								labeltxt.setFont(font);
								pass.setText(null);
								msg.add(BorderLayout.CENTER, labeltxt);
								frame.getContentPane().remove(msg);
								frame.getContentPane().add(BorderLayout.CENTER, msg);
								labeltxt.setVisible(true);
								msg.setVisible(true);
							}

						}}});
				
				
				btnCancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Cancel restores the page view and close button and hides the password
						// row.
						view.setVisible(true);
						view.requestFocusInWindow();
						btnclose.setVisible(true);
						pass.setText(null);
						btnCancel.setVisible(false);
						btnOK.setVisible(false);
						label.setVisible(false);
						pass.setVisible(false);
						loginpanel.setVisible(false);
						msg.revalidate();
						msg.removeAll();
						msg.repaint();
						msg.setVisible(false);
						// loginpanel is swapped back out of NORTH for panelTop, reversing the swap
						// made when the row was opened.
						frame.getContentPane().remove(loginpanel);
						frame.getContentPane().add(BorderLayout.NORTH, panelTop);
						frame.setVisible(true);

					}
				});

				loginpanel.setLayout(new FlowLayout(FlowLayout.CENTER));
				loginpanel.add(label);
				loginpanel.add(pass);
				loginpanel.add(btnOK);
				loginpanel.add(btnCancel);
				// BorderLayout holds one component per region, so panelTop is removed before
				// loginpanel takes NORTH.
				frame.getContentPane().remove(panelTop);
				frame.getContentPane().add(BorderLayout.NORTH, loginpanel);
				InputMap im = btnOK.getInputMap();
				// Swing buttons react to Space by default; these mappings let Enter press and
				// release whichever of OK or Cancel has focus.
				im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "pressed");
				im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), "released");
				InputMap imcancel = btnCancel.getInputMap();
				imcancel.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "pressed");
				imcancel.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), "released");
				// With OK as the default button, Enter typed in the password field submits it.
				frame.getRootPane().setDefaultButton(btnOK);
				btnCancel.setVisible(true);
				btnOK.setVisible(true);
				label.setVisible(true);
				pass.setVisible(true);
				frame.setVisible(true);
				// An open popup view is hidden too, so it does not stay over the password row.
				if (browserpopupView != null && browserpopupView.isVisible()) {
					browserpopupView.setVisible(false);
				}
				// The test ignores case on both sides: when arg[0] contains the demo marker, the
				// password row is hidden at once and the wait panel and resetkeys follow without
				// any password.
				if (arg[0].toLowerCase().contains(ESSBconstants.DEMO.toLowerCase())) {
					JPanel loader = new JPanel();
					label.setVisible(false);
					btnCancel.setVisible(false);
					btnOK.setVisible(false);
					pass.setVisible(false);
					java.net.URL imgurl = BrowserLauncher.class.getResource("/ajax-loader(2).gif");
					ImageIcon loading = new ImageIcon(imgurl);
					JLabel myLabel = new JLabel("Please wait!we are processing... ", loading, JLabel.CENTER);
					myLabel.setFont(new Font("Arial", Font.BOLD, 12));
					loader.setLayout(null);
					loader.setBounds(400, 100, 500, 300);
					myLabel.setBounds(400, 100, 600, 400);
					loader.add(myLabel);
					frame.getContentPane().add(loader);
					view.setVisible(false);
					if (panelTop != null) {
						panelTop.setVisible(false);
					}
					loader.setVisible(true);
					frame.setVisible(true);
					resetkeys();

				}
			}
		});
		// Set the size of the close button
		btnclose.setSize(30, 30);

		panelTop.add(btnclose);
		// Right align
		panelTop.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// Add panel to frame
		frame.getContentPane().add(BorderLayout.NORTH, panelTop);
		// panelTop was added to NORTH in the line above, so its layout, not this size, decides its
		// final bounds.
		panelTop.setSize(30, 30);

	}	
	
	/**
	 * Runs the keyboard hook's stop on a new thread, so callers on the event thread return at
	 * once.
	 */
	private void resetkeys() {
		
		
		new Thread(new Runnable() {
			public void run() {
				
				// The factory is asked again with the current frame, the false flag and "Enabled",
				// and stop receives both frame and browser.
				ESSBKeyboardHook keyboardhook=ESSBKeyboardHookFactory.getKeyboardhookforOS(System.getProperty("os.name"),frame,false,"Enabled");
				keyboardhook.stop("Enabled",frame,browser);
		 				
				try {
					
				// A 60 ms pause after stop; an interrupt is logged as a labelled stack trace.
				Thread.sleep(60);
				
				   
				} catch (Exception e) {
					
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					String error = sw.toString();
					System.out.println("Error:in JXBROWSER.BrowserLauncher.resetkeys" + "\n" + error);
				}
			}
		}).start();
				}

	//   System level check for running blacklisted applications
	
	public void sbblacklist() throws Exception {
		// When open reports no running listed applications, the method returns without showing
		// anything.
		BlackList lst = new BlackList();
		Set<String> returndList = lst.open();		
	 if (!returndList.isEmpty()) {	
		 // open is called a second time just to build this log line.
		 String str1 = "return list" + lst.open();
			Encrypt crypto = new Encrypt();
			crypto.encryptAndPrint(str1);
		// showConfirmDialog offers Yes, No and Cancel; closing the dialog returns CLOSED_OPTION,
		// which matches none of the tests below, so the method returns without closing apps or
		// exiting.
		int b = JOptionPane.showConfirmDialog(null, ("The following applications " + returndList + 
				"are running," + "\n are you sure you want to close?"));
		Runtime run = Runtime.getRuntime();
		
		if (b == JOptionPane.YES_OPTION) {
			// Windows apps are closed by lst.closeApps; Linux uses pkill with lowercased names,
			// and any other system uses killall with the name as listed.
			if (!(System.getProperty("os.name").toLowerCase().startsWith("windows"))) {

				if (System.getProperty("os.name").toLowerCase().startsWith("linux")) {
					for (String element : returndList) {
						String app = element.toLowerCase();
						run.exec("pkill " + app);
					}
				}

				else {

					for (String element : returndList) {
						run.exec("Killall" + " " + element);
					}
				}
			} else {
				lst.closeApps(returndList);	 
				
			} 

		}
		// No and Cancel both dispose the splash and end the process.
		if (b == JOptionPane.NO_OPTION) {
			splash.dispose();
			System.exit(0);
		}
		if (b == JOptionPane.CANCEL_OPTION) {
			splash.dispose();
			System.exit(0);
		}}
	}

	/**
	 * Reads the first line of the resource at address pass into the inputLine field; the reader is
	 * closed even when reading fails.
	 */
	public void passwordlist(String pass) throws IOException{

    URL bURL = new URL(pass);
    BufferedReader in = new BufferedReader(
    new InputStreamReader(bURL.openStream()));

    try {
    // readLine returns null for an empty response, so inputLine can be null after this.
    inputLine = in.readLine();
    } finally {
    in.close();
    }
	}
}
