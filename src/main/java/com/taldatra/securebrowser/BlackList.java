package com.taldatra.securebrowser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class BlackList {

	static Process pr;

	public static Set<String> open() {
		ArrayList<String> appsToBlock = new ArrayList<>(10);

		Process proc = null;
		BufferedReader input = null;
		String line = null;
		boolean result = false;
		try {
			Runtime rt = Runtime.getRuntime();

			if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
				proc = rt.exec("tasklist.exe");
				input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
				line = input.readLine(); /* Header info, skip it */
				while ((line = input.readLine()) != null) {

					if (line.startsWith("Skype.exe")) {
						appsToBlock.add("Skype");
					} else if (line.startsWith("Teams.exe")) {
						appsToBlock.add("Teams");
					} else if (line.startsWith("AnyDesk")) {
						appsToBlock.add("AnyDesk");
					} else if (line.startsWith("GoToMeeting.exe")) {
						appsToBlock.add("GoToMeeting");
					} else if (line.startsWith("Zoom.exe")) {
						appsToBlock.add("Zoom");
					} else if (line.startsWith("Camtasia.exe")) {
						appsToBlock.add("Camtasia");
					} else if (line.startsWith("bdcam.exe")) {
						appsToBlock.add("bdcam");
					} else if (line.startsWith("CamStudio.exe")) {
						appsToBlock.add("CamStudio");
					} else if (line.startsWith("RecordPad.exe")) {
						appsToBlock.add("RecordPad");
					} else if (line.startsWith("WavePad.exe")) {
						appsToBlock.add("WavePad");
					} else if (line.startsWith("Ocenavdio.exe")) {
						appsToBlock.add("Ocenavdio");
					} else if (line.startsWith("TeamViewer.exe")) {
						appsToBlock.add("TeamViewer");
					} else if (line.startsWith("Viber.exe")) {
						appsToBlock.add("Viber");
					} else if (line.startsWith("Slack.exe")) {
						appsToBlock.add("Slack");
					} else if (line.startsWith("Spark.exe")) {
						appsToBlock.add("Spark");
					} else if (line.startsWith("Telegram.exe")) {
						appsToBlock.add("Telegram");
					} else if (line.startsWith("Signal.exe")) {
						appsToBlock.add("Signal");
					} else if (line.startsWith("Discord.exe")) {
						appsToBlock.add("Discord");
					} else if (line.startsWith("WickrMe.exe")) {
						appsToBlock.add("WickrMe");
					}

					else if (line.startsWith("Slack.exe")) {
						appsToBlock.add("Slack");
					} else if (line.startsWith("Spark.exe")) {
						appsToBlock.add("Spark");
					} else if (line.startsWith("Telegram.exe")) {
						appsToBlock.add("Telegram");
					} else if (line.startsWith("Signal.exe")) {
						appsToBlock.add("Signal");
					} else if (line.startsWith("WickrMe.exe")) {
						appsToBlock.add("WickrMe");
					} else if (line.startsWith("KakaoTalk.exe")) {
						appsToBlock.add("KakaoTalk");
					} else if (line.startsWith("Wire.exe")) {
						appsToBlock.add("Wire");
					} else if (line.startsWith("WeChat.exe")) {
						appsToBlock.add("WeChat");
					} else if (line.startsWith("WhatsApp.exe")) {
						appsToBlock.add("Whatsapp");
					} else if (line.startsWith("LINE.exe")) {
						appsToBlock.add("LINE");
					} else if (line.startsWith("Messenger.exe")) {
						appsToBlock.add("Messenger");
					} else if (line.startsWith("Houseparty.exe")) {
						appsToBlock.add("Houseparty");
					} else if (line.contains("Imo")) {
						appsToBlock.add("Imo");
					} else if (line.contains("Trillian")) {
						appsToBlock.add("Trillian");
					} else if (line.contains("YakYak")) {
						appsToBlock.add("YakYak");
					} else if (line.contains("Messages")) {
						appsToBlock.add("Messages");
					} else if (line.contains("Band")) {
						appsToBlock.add("Band");
					} else if (line.contains("Adium")) {
						appsToBlock.add("Adium");
					} else if (line.startsWith("Snapcamera")) {
						appsToBlock.add("Snapcamera");
					}
				}
			}

			else if (System.getProperty("os.name").toLowerCase().startsWith("linux")) {

				proc = rt.exec("ps -e");
				input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
				line = input.readLine(); /* Header info, skip it */
				while ((line = input.readLine()) != null) {

					if (line.toLowerCase().contains("Skype".toLowerCase())) {
						appsToBlock.add("Skype".toLowerCase());
					} else if (line.toLowerCase().contains("AnyDesk".toLowerCase())) {
						appsToBlock.add("AnyDesk".toLowerCase());
					} else if (line.toLowerCase().contains("Teams".toLowerCase())) {
						appsToBlock.add("Teams".toLowerCase());
					} else if (line.toLowerCase().contains("GoToMeeting".toLowerCase())) {
						appsToBlock.add("GoToMeeting".toLowerCase());
					} else if (line.toLowerCase().contains("Zoom".toLowerCase())) {
						appsToBlock.add("Zoom".toLowerCase());
					} else if (line.toLowerCase().contains("Camtasia".toLowerCase())) {
						appsToBlock.add("Camtasia".toLowerCase());
					} else if (line.toLowerCase().contains("bdcam".toLowerCase())) {
						appsToBlock.add("bdcam".toLowerCase());
					} else if (line.toLowerCase().contains("CamStudio".toLowerCase())) {
						appsToBlock.add("CamStudio".toLowerCase());
					} else if (line.toLowerCase().contains("RecordPad".toLowerCase())) {
						appsToBlock.add("RecordPad".toLowerCase());
					} else if (line.toLowerCase().contains("WavePad".toLowerCase())) {
						appsToBlock.add("WavePad".toLowerCase());
					} else if (line.toLowerCase().contains("Ocenavdio".toLowerCase())) {
						appsToBlock.add("Ocenavdio".toLowerCase());
					} else if (line.contains("TeamViewer")) {
						appsToBlock.add("TeamViewer");
					} else if (line.contains("Viber")) {
						appsToBlock.add("Viber");
					} else if (line.contains("Slack")) {
						appsToBlock.add("Slack");
					} else if (line.contains("Spark")) {
						appsToBlock.add("Spark");
					} else if (line.contains("Telegram")) {
						appsToBlock.add("Telegram");
					} else if (line.contains("Signal")) {
						appsToBlock.add("Signal");
					} else if (line.contains("Discord")) {
						appsToBlock.add("Discord");
					} else if (line.contains("WickrMe")) {
						appsToBlock.add("WickrMe");
					}

					else if (line.contains("Slack")) {
						appsToBlock.add("Slack");
					} else if (line.contains("Spark")) {
						appsToBlock.add("Spark");
					} else if (line.contains("Telegram")) {
						appsToBlock.add("Telegram");
					} else if (line.contains("Signal")) {
						appsToBlock.add("Signal");
					} else if (line.contains("WickrMe")) {
						appsToBlock.add("WickrMe");
					} else if (line.contains("KakaoTalk")) {
						appsToBlock.add("KakaoTalk");
					} else if (line.contains("Wire")) {
						appsToBlock.add("Wire");
					} else if (line.contains("WeChat")) {
						appsToBlock.add("WeChat");
					} else if (line.contains("WhatsApp")) {
						appsToBlock.add("Whatsapp");
					} else if (line.contains("LINE")) {
						appsToBlock.add("LINE");
					} else if (line.contains("Messenger")) {
						appsToBlock.add("Messenger");
					} else if (line.contains("Houseparty")) {
						appsToBlock.add("Houseparty");
					} else if (line.contains("Imo")) {
						appsToBlock.add("Imo");
					} else if (line.contains("Trillian")) {
						appsToBlock.add("Trillian");
					} else if (line.contains("YakYak")) {
						appsToBlock.add("YakYak");
					} else if (line.contains("Messages")) {
						appsToBlock.add("Messages");
					} else if (line.contains("Band")) {
						appsToBlock.add("Band");
					} else if (line.contains("Adium")) {
						appsToBlock.add("Adium");
					} else if (line.startsWith("Snapcamera")) {
						appsToBlock.add("Snapcamera");
					}

				}

			} else {
				String sysUserName = System.getProperty("user.name");
				Process p = Runtime.getRuntime().exec("ps -u " + sysUserName);
				input = new BufferedReader(new InputStreamReader(p.getInputStream()));
				line = input.readLine(); /* Header info, skip it */
				while ((line = input.readLine()) != null) {

					if (line.contains("Skype")) {
						appsToBlock.add("Skype");
					} else if (line.contains("Teams")) {
						appsToBlock.add("Teams");
					} else if (line.contains("GoToMeeting")) {
						appsToBlock.add("GoToMeeting");
					} else if (line.contains("Zoom")) {
						appsToBlock.add("Zoom");
					} else if (line.contains("Camtasia")) {
						appsToBlock.add("Camtasia");
					} else if (line.contains("bdcam")) {
						appsToBlock.add("bdcam");
					} else if (line.contains("CamStudio")) {
						appsToBlock.add("CamStudio");
					} else if (line.contains("RecordPad")) {
						appsToBlock.add("RecordPad");
					} else if (line.contains("WavePad")) {
						appsToBlock.add("WavePad");
					} else if (line.contains("Ocenavdio")) {
						appsToBlock.add("Ocenavdio");
					} else if (line.contains("TeamViewer")) {
						appsToBlock.add("TeamViewer");
					} else if (line.contains("FaceTime")) {
						appsToBlock.add("FaceTime");
					} else if (line.contains("Siri")) {
						appsToBlock.add("Siri");
					} else if (line.contains("Viber")) {
						appsToBlock.add("Viber");
					} else if (line.contains("Slack")) {
						appsToBlock.add("Slack");
					} else if (line.contains("Spark")) {
						appsToBlock.add("Spark");
					} else if (line.contains("Telegram")) {
						appsToBlock.add("Telegram");
					} else if (line.contains("Signal")) {
						appsToBlock.add("Signal");
					} else if (line.contains("Discord")) {
						appsToBlock.add("Discord");
					} else if (line.contains("WickrMe")) {
						appsToBlock.add("WickrMe");
					} else if (line.contains("KakaoTalk")) {
						appsToBlock.add("KakaoTalk");
					} else if (line.contains("Wire")) {
						appsToBlock.add("Wire");
					} else if (line.contains("WeChat")) {
						appsToBlock.add("WeChat");
					} else if (line.contains("WhatsApp")) {
						appsToBlock.add("Whatsapp");
					} else if (line.contains("LINE")) {
						appsToBlock.add("LINE");
					} else if (line.contains("Messenger")) {
						appsToBlock.add("Messenger");
					} else if (line.contains("Houseparty")) {
						appsToBlock.add("Houseparty");
					} else if (line.contains("Imo")) {
						appsToBlock.add("Imo");
					} else if (line.contains("Trillian")) {
						appsToBlock.add("Trillian");
					} else if (line.contains("YakYak")) {
						appsToBlock.add("YakYak");
					} else if (line.contains("Messages")) {
						appsToBlock.add("Messages");
					} else if (line.contains("Band")) {
						appsToBlock.add("Band");
					} else if (line.contains("Adium")) {
						appsToBlock.add("Adium");
					} else if (line.contains("Snapcamera")) {
						appsToBlock.add("Snapcamera");
					} else if (line.contains("AnyDesk")) {
						appsToBlock.add("AnyDesk");
					} else if (line.contains("screencapture")) {
						appsToBlock.add("screencapture");
					}

				}

			}
			input.close();

		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}

		Set<String> finalBlockList = new LinkedHashSet<String>(appsToBlock);
		return finalBlockList;
	}

	public static String closeApps(Set<String> returndList) {
		Runtime rt = Runtime.getRuntime();
		try {
			Process pr = rt.exec("tasklist.exe");
		} catch (IOException e) {
			e.printStackTrace();
		}
		rt = Runtime.getRuntime();
		try {
			for (String element : returndList) {
				Process pr = rt.exec("taskkill /F /IM " + element + ".exe");
				System.out.println(element);
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "success";
	}
}
