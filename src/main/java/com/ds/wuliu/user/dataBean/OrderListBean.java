/*
 * Carries one row of an order list: ids, payment and status flags, sender and receiver regions and
 * contacts, expected times as text, cargo measures, vehicle type and pricing. Every member is a
 * plain field accessor except the total-money getter, which turns the stored float into a
 * two-decimal string, so the value written through setTotal_money and the value read back differ
 * in type. Callers fill it through setters in any order.
 */
package com.ds.wuliu.user.dataBean;

import java.text.DecimalFormat;

public class OrderListBean {
	
	/**
	 * Numeric fields default to 0 when unset, and flags such as is_pay, is_refuse and is_complain
	 * are plain ints, so nothing here limits them to the values their comments list.
	 */
	private int  order_id;
	/**
	 * carpool_model is a String here but an int in OrderDetailBean.
	 */
	private String carpool_model;
	private String order_name;
	private String order_num;
	private int is_pay;//是否已支付，0，否，1是
	private int state;//订单状态
	private int recive_user_id ;//收货人id
	private int send_user_id ;//发货人id
	private String send_province_name;//始发地省
	private String send_city_name;//始发市
	private String send_area_name;//始发县
	private String send_address;//始发详细地址
	private String recive_province_name;//目的地省
	private String recive_city_name;//目的地市
	private String recive_area_name;//目的地县
	private String recive_address;//目的地详细地址
	/**
	 * Both times are kept as Strings in whatever form the caller sets; nothing here parses or
	 * validates them, unlike the Date fields in OrderDetailBean.
	 */
	private String send_time;//预计发货时间
	private String recive_time;//预计收货时间
	private long  specific_time ;//指定时间
	private int is_specific ;//是否指定专车订单
	private int driver_id ;//指定司机
	private float  money;//运费
	/**
	 * Pricing mixes types: money and total_money are floats, markup_ratio is a double, and no
	 * method combines them.
	 */
	private double  markup_ratio;//加价
	private float  total_money;//总运费
	private String cago_name;//货物名称
	/**
	 * Cargo measures are doubles here, while OrderDetailBean stores them as floats and cago_num as
	 * an int, so copying into that bean needs casts that narrow or truncate, e.g. a cago_num of
	 * 2.7 becomes 2.
	 */
	private double cago_num;//货物车辆数
	private double cago_volume;//货物体积
	private double cago_carry;//货物载重
	private double cago_length;//货物长度
	private double carry;//车辆载重
	private String cartype_name;//车型名称
	private String send_name;//发货人姓名
	private String send_phone;//发货人电话
	private String recive_name;//收货人姓名
	private String recive_phone;//收货人电话
	private int is_refuse;//待接单订单是否被拒单 0-否，1-是
	private int is_complain;//是否有投诉，是 1 否0
	private int user_eva;//0 未评价 1 已评论司机态度很差 3 司机迟到多次，2 已评论继续下单
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getIs_complain() {
		return is_complain;
	}
	public void setIs_complain(int is_complain) {
		this.is_complain = is_complain;
	}
	public int getIs_refuse() {
		return is_refuse;
	}
	public void setIs_refuse(int is_refuse) {
		this.is_refuse = is_refuse;
	}
	public int getUser_eva() {
		return user_eva;
	}
	public void setUser_eva(int user_eva) {
		this.user_eva = user_eva;
	}
	public double getCago_carry() {
		return cago_carry;
	}
	public void setCago_carry(double cago_carry) {
		this.cago_carry = cago_carry;
	}
	public double getCago_length() {
		return cago_length;
	}
	public void setCago_length(double cago_length) {
		this.cago_length = cago_length;
	}
	public String getCago_name() {
		return cago_name;
	}
	public void setCago_name(String cago_name) {
		this.cago_name = cago_name;
	}
	public double getCago_num() {
		return cago_num;
	}
	public void setCago_num(double cago_num) {
		this.cago_num = cago_num;
	}
	public double getCago_volume() {
		return cago_volume;
	}
	public void setCago_volume(double cago_volume) {
		this.cago_volume = cago_volume;
	}
	public String getCarpool_model() {
		return carpool_model;
	}
	public void setCarpool_model(String carpool_model) {
		this.carpool_model = carpool_model;
	}
	public double getCarry() {
		return carry;
	}
	public void setCarry(double carry) {
		this.carry = carry;
	}
	public String getCartype_name() {
		return cartype_name;
	}
	public void setCartype_name(String cartype_name) {
		this.cartype_name = cartype_name;
	}
	public int getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(int driver_id) {
		this.driver_id = driver_id;
	}
	public int getIs_pay() {
		return is_pay;
	}
	public void setIs_pay(int is_pay) {
		this.is_pay = is_pay;
	}
	public int getIs_specific() {
		return is_specific;
	}
	public void setIs_specific(int is_specific) {
		this.is_specific = is_specific;
	}
	public double getMarkup_ratio() {
		return markup_ratio;
	}
	public void setMarkup_ratio(double markup_ratio) {
		this.markup_ratio = markup_ratio;
	}
	public float getMoney() {
		return money;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public int getOrder_id() {
		return order_id;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	public String getOrder_name() {
		return order_name;
	}
	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}
	public String getOrder_num() {
		return order_num;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public String getRecive_address() {
		return recive_address;
	}
	public void setRecive_address(String recive_address) {
		this.recive_address = recive_address;
	}
	public String getRecive_area_name() {
		return recive_area_name;
	}
	public void setRecive_area_name(String recive_area_name) {
		this.recive_area_name = recive_area_name;
	}
	public String getRecive_city_name() {
		return recive_city_name;
	}
	public void setRecive_city_name(String recive_city_name) {
		this.recive_city_name = recive_city_name;
	}
	public String getRecive_name() {
		return recive_name;
	}
	public void setRecive_name(String recive_name) {
		this.recive_name = recive_name;
	}
	public String getRecive_phone() {
		return recive_phone;
	}
	public void setRecive_phone(String recive_phone) {
		this.recive_phone = recive_phone;
	}
	public String getRecive_province_name() {
		return recive_province_name;
	}
	public void setRecive_province_name(String recive_province_name) {
		this.recive_province_name = recive_province_name;
	}
	
	public String getRecive_time() {
		return recive_time;
	}
	public void setRecive_time(String recive_time) {
		this.recive_time = recive_time;
	}
	public int getRecive_user_id() {
		return recive_user_id;
	}
	public void setRecive_user_id(int recive_user_id) {
		this.recive_user_id = recive_user_id;
	}
	public String getSend_address() {
		return send_address;
	}
	public void setSend_address(String send_address) {
		this.send_address = send_address;
	}
	public String getSend_area_name() {
		return send_area_name;
	}
	public void setSend_area_name(String send_area_name) {
		this.send_area_name = send_area_name;
	}
	public String getSend_city_name() {
		return send_city_name;
	}
	public void setSend_city_name(String send_city_name) {
		this.send_city_name = send_city_name;
	}
	public String getSend_name() {
		return send_name;
	}
	public void setSend_name(String send_name) {
		this.send_name = send_name;
	}
	public String getSend_phone() {
		return send_phone;
	}
	public void setSend_phone(String send_phone) {
		this.send_phone = send_phone;
	}
	public String getSend_province_name() {
		return send_province_name;
	}
	public void setSend_province_name(String send_province_name) {
		this.send_province_name = send_province_name;
	}
	
	public String getSend_time() {
		return send_time;
	}
	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}
	public int getSend_user_id() {
		return send_user_id;
	}
	public void setSend_user_id(int send_user_id) {
		this.send_user_id = send_user_id;
	}
	
	public long getSpecific_time() {
		return specific_time;
	}
	public void setSpecific_time(long specific_time) {
		this.specific_time = specific_time;
	}
	/**
	 * Returns text rather than the stored float, formatted with at least one integer digit and
	 * exactly two decimals, rounding in DecimalFormat's default half-even mode: 12.5f gives
	 * "12.50" and 0.5f gives "0.50".
	 */
	public String getTotal_money() {
		// A new DecimalFormat is built on each call and takes the default locale's symbols, so
		// under some locales the decimal separator is a comma.
		DecimalFormat df = new DecimalFormat("######0.00");
		// A stored zero, including -0.0 because it compares equal to 0, short-circuits to "0"
		// rather than "0.00", so callers see two shapes: 0 gives "0" while 7f gives "7.00".
		return total_money==0?"0":df.format(total_money);
	}
	/**
	 * Takes a float while the getter returns a String, so the result of getTotal_money cannot be
	 * passed straight back in; a caller would first have to parse it.
	 */
	public void setTotal_money(float total_money) {
		this.total_money = total_money;
	}
	
}
