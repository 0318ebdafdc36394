/*
 * Runs SelectTag.main in the test JVM and polls the Swing frames every 200 ms, up to 150 times
 * (about 30 s), for showing frames that hold a JComboBox. Each frame found in the first pass that
 * finds any is recorded as whether its size equals the screen's maximum window bounds, followed by
 * its options. The frame is then disposed.
 */
package com.taldatra.securebrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SelectTagTest {

	@Test
	void selectShowsItsOptionsInAWindowOfTheScreensSize() throws Exception {
		SelectTag.main(new String[0]);
		List<String> shown = new ArrayList<>();
		for (int tries = 0; shown.isEmpty() && tries < 150; tries++) {
			Thread.sleep(200);
			SwingUtilities.invokeAndWait(() -> {
				for (Frame frame : Frame.getFrames()) {
					if (frame.isShowing() && !options(frame).isEmpty()) {
						shown.add(frame.getSize().equals(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize())
								+ " " + options(frame));
						frame.dispose();
					}
				}
			});
		}
		// Exactly one frame must match, filling the usable screen area, with the placeholder as
		// the first option.
		assertEquals(List.of("true [--Please choose an option--, Dog, Cat, Hamster, Parrot, Spider, Goldfish]"), shown);
	}

	/**
	 * Walks the container tree depth first and collects each JComboBox's items as strings; the
	 * children of a combo box are not searched.
	 */
	private static List<String> options(Container container) {
		List<String> options = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (component instanceof JComboBox) {
				JComboBox<?> select = (JComboBox<?>) component;
				for (int i = 0; i < select.getItemCount(); i++) {
					options.add(String.valueOf(select.getItemAt(i)));
				}
			} else if (component instanceof Container) {
				options.addAll(options((Container) component));
			}
		}
		return options;
	}
}
