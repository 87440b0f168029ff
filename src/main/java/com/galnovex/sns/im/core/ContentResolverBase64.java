package com.galnovex.sns.im.core;

class ContentResolverBase64 {
	/** Points of a location message, as the track gives them. */
	static class StringPoi {
		final String points;

		StringPoi(String points) {
			this.points = points;
		}
	}
}
