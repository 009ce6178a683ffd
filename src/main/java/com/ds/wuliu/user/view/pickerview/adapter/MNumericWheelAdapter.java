package com.ds.wuliu.user.view.pickerview.adapter;

public class MNumericWheelAdapter implements WheelAdapter {
	/**
	 * The default max value
	 */
	public static final int DEFAULT_MAX_VALUE = 9;

	/**
	 * The default min value
	 */
	private static final int DEFAULT_MIN_VALUE = 0;

	// min value
	private int minValue;
	// max value
	private int maxValue;

	/**
	 * Default constructor
	 */
	public MNumericWheelAdapter() {
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public MNumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * Index 0 gives 12 and every other index gives 1, whatever minValue and maxValue are.
	 */
	@Override
	public Object getItem(int index) {
          if(index==0){
        	return  12;
          }
		return 1;
	}

	@Override
	public int getItemsCount() {
		// Always two items, matching the two values getItem returns.
		return 2;
	}

	/**
	 * Maps a value back to a position by subtracting minValue; a non-Integer or null value gives
	 * -1.
	 */
	@Override
	public int indexOf(Object o) {
		try {
			return (Integer) o - minValue;
		} catch (Exception e) {
			return -1;
		}
	}

   

}
