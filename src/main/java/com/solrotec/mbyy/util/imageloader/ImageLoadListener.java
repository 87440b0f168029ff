package com.solrotec.mbyy.util.imageloader;

/** 同 util.image.ImageLoadListener */
public interface ImageLoadListener extends com.solrotec.mbyy.util.image.ImageLoadListener {
}
