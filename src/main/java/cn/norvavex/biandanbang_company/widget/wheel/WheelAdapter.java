package cn.norvavex.biandanbang_company.widget.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
	/**
	 * Gets the items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Gets a wheel item by index
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**
	 * Gets the maximum item length
	 * @return the maximum length of item text, Or -1 if there is no restriction
	 */
	public int getMaximumLength();
}
