package com.taldatra.securebrowser;

import com.sun.management.OperatingSystemMXBean;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.URL;

public class CalculateBw {

	public float calculateDownloadRate(int waitTime) {
		final int BUFFER_LENGTH = 1;

		byte[] data = new byte[BUFFER_LENGTH];

		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new URL("https://www.google.co.in/").openStream());

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(e);
			return 0;
		}

		int count = 0;
		long startedAt = System.currentTimeMillis();
		long stoppedAt;
		while ((stoppedAt = System.currentTimeMillis()) - startedAt < waitTime) {
			try {
				if (in.read(data, 0, BUFFER_LENGTH) != -1) {
					count++;
				} else {
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		float rate = (count * BUFFER_LENGTH * 8f) / (stoppedAt - startedAt) * 1000f / (1024f * 1024);
		return rate;
	}

	public float calculateAverageDownloadRate() throws Exception {

		float bw = 0.0f;
		int[] times = { 1000 };
		for (int i = 0, len = times.length; i < len; ++i) {
			float curBw = calculateDownloadRate(times[i]);
			bw += curBw;
		}

		bw /= times.length;
		System.out.println("bandwidth=" + bw);
		OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory
				.getOperatingSystemMXBean();
		long memorySize = os.getTotalPhysicalMemorySize();
		System.out.println("RAM Size=" + memorySize + " Bytes");

		return bw;

	}
}
