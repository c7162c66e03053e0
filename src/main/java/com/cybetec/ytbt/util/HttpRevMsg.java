/*
 * Single-method callback that hands one string of received data to its implementer.
 */
package com.cybetec.ytbt.util;

public interface HttpRevMsg {

	void revMsg(String data);

}
