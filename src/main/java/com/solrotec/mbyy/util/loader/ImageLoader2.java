package com.solrotec.mbyy.util.loader;

/** 同 util.image.ImageLoader2 */
public class ImageLoader2 extends com.solrotec.mbyy.util.image.ImageLoader2 {
}
