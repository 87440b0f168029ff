package com.galnovex.sns.im.core;

/** Receipt parts: the Extra names the message a receipt is for. */
class DeliveryReceipt {
	static class Extra {
		private String id;

		String getId() {
			return id;
		}

		void setId(String id) {
			this.id = id;
		}
	}
}
