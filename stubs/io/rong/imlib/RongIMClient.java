/*
 * Plain stand-in for RongCloud's RongIMClient: only the outer class of ErrorCode, the reason a
 * connection to the chat service failed.
 */
package io.rong.imlib;

public class RongIMClient {

	public enum ErrorCode {
		UNKNOWN(-1, "unknown");

		private final int value;
		private final String message;

		ErrorCode(int value, String message) {
			this.value = value;
			this.message = message;
		}

		public int getValue() {
			return value;
		}

		public String getMessage() {
			return message;
		}
	}
}
