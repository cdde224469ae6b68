package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/** Stand-in for the shrunk name of Universal Image Loader's HashCodeFileNameGenerator. */
public class b extends HashCodeFileNameGenerator {
}
