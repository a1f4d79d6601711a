/*
 * Holds one purchasable item's id, pay code and price as mutable fields. initItemList turns an
 * array of items into a text list and hands it to native code through JniProxy.onInitItemList.
 */
package com.ms.gameddz;

import android.util.Log;

public class PropItem {
	public static final String TAG = "MSDDZ";
	private String itemId;
	private String payCode;
	private int price;
	public PropItem(String itemId, String payCode, int price) {
		super();
		this.itemId = itemId;
		this.payCode = payCode;
		this.price = price;
	}
	public String getPayCode() {
		return payCode;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	
	// 将商品属性的列表转成"-id=price "形式的字符串，空格分隔
	public static void initItemList(PropItem[] pList) {
		String itemList = "";
		for (int i = 0; i < pList.length; i++) {
			// Null entries and entries with an empty id are skipped.
			if (pList[i] != null && !pList[i].getItemId().equals("")) {
				// Items ("a", 3) and ("b", 5) produce "-a=3 -b=5 ", keeping the trailing space.
				itemList += "-" + pList[i].getItemId() + "=" + pList[i].getPrice() + " "; 
			}
		}
		Log.d(TAG, "itemList:" + itemList);
		
		// If every entry was skipped, native code is not notified at all.
		if (!itemList.equals("")) {
			JniProxy.onInitItemList(itemList);
		}
	}
}
