/*
 * Static helpers: scaledNoise shifts a uniform float from the given Random by offset and
 * multiplies it by scale and weight, while indexedKey builds a slot's preference key by appending
 * the index, which hasIndexedKey then looks up.
 */
package util;

import android.content.SharedPreferences;

import java.util.Random;

/**
 * Small helpers shared by the audio and settings code: the scaled random values of the noise
 * generator and the names of the per-slot preference keys.
 */
public final class Formatter {

	/**
	 * Private, because the class holds only static helpers and is never meant to be instantiated.
	 */
	private Formatter() {
	}

	/**
	 * A uniform random value in [-offset, 1 - offset) times scale and weight. With offset 0.5 it
	 * is centred on zero, like the white noise (nextFloat() - 0.5) * range.
	 */
	public static float scaledNoise(Random random, float offset, float scale, float weight) {
		return (random.nextFloat() - offset) * scale * weight;
	}

	/**
	 * The key of slot i: the base name followed by the slot index, e.g. "MemSlotFrequency3".
	 */
	public static String indexedKey(String base, int i) {
		return base + i;
	}

	/**
	 * Checks presence only through prefs.contains, so a stored value of any type counts and
	 * nothing is read.
	 */
	public static boolean hasIndexedKey(String base, int i, SharedPreferences prefs) {
		return prefs.contains(indexedKey(base, i));
	}
}
