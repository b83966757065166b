/*
 * Callback that receives an int describing the current network.
 */
package com.telsatix.weixuezhubao.base.recevier;

public interface INetworkChanageListener {
	
	public void onNetworkChanage(int curNetwork);
	
}
