package com.a.a.b.a;

/**
 * Stand-in for the shrunk name of Universal Image Loader's QueueProcessingType; e_2.a maps each
 * constant to the real one of the same name.
 */
public enum g {
	FIFO, LIFO
}
