/*
 * Carries every field of one order's detail view as a plain mutable holder: order identity and
 * state, sender and receiver contacts and regions, cargo measures, vehicle type, pricing and
 * flags. Besides flat values it nests one OrderDetail_Complain, one OrderDetail_driver and a list
 * of OrderDetail_driver entries, so a single object can carry an order together with the drivers
 * attached to it. There is no logic: each getter returns the field as stored and each setter
 * overwrites it, so callers may fill the fields in any order and read them back unchanged.
 */
package com.ds.wuliu.user.dataBean;

import java.util.Date;
import java.util.List;

public class OrderDetailBean {
	
	/**
	 * The int and float fields default to 0 until set, so a 0 read back cannot be told apart from
	 * a stored zero; the object-typed fields default to null instead.
	 */
	private int order_id;//订单id
	private Date add_time;//下单时间
	/**
	 * Returns the stored Date reference itself, so a caller that mutates the returned Date also
	 * changes the value held by this bean.
	 */
	public Date getAdd_time() {
		return add_time;
	}
	public void setAdd_time(Date add_time) {
		this.add_time = add_time;
	}
	private String order_num;//订单号
	private int state;//订单状态
	/**
	 * This sender id is kept as a String while recive_user_id is an int, so code that copies or
	 * compares the two ids needs a conversion.
	 */
	private String send_user_id;//发货人
	private String send_province_name;//发货地址省
	private String send_city_name;//市
	private String send_area_name;//区
	/**
	 * Send and receive times are java.util.Date here, while OrderListBean keeps the same two times
	 * as Strings, so copying between the two beans needs formatting or parsing.
	 */
	private Date send_time;//发货时间
	private String send_name;//发货人
	private String send_phone;//发货人电话
	private String send_address;//发货详细地址
	private int recive_user_id;//收货人id
	private String recive_province_name;//收货人收货省
	private String recive_city_name;//收货人收货市
	private String recive_area_name;//收货人收货区
	private Date recive_time;//收货时间
	private String recive_name;//收货人姓名
	private String recive_phone;
	private String recive_address;
	private String cago_name;
	/**
	 * The cargo measures are floats here, while OrderListBean holds the matching fields as
	 * doubles; assigning those values into these setters needs an explicit narrowing cast and can
	 * lose precision.
	 */
	private float cago_length;
	private float cago_volume;//货物体积
	private float cago_carry;//货物载重
	private float carry;
	private int cago_num;
	private String type_name;
	private int cartype_id;
	private int driver_id;//司机id
	/**
	 * total_money, money and markup_ratio are stored independently; nothing in this class derives
	 * the total from the other two, so whoever fills the bean must keep them consistent.
	 */
	private float total_money;//合计金额
	private int is_specific;//是否为专车指定订单
	private int car_id;
	private int carpool_model;
	private float money;
	private float markup_ratio;
	private int is_complain;
	/**
	 * complain, driver and vieList start as null, so code reading them must handle null when an
	 * order was never given a complaint, a driver or a list.
	 */
	private OrderDetail_Complain complain;
	private OrderDetail_driver driver;
	/**
	 * Entries of the same OrderDetail_driver type as the single driver field.
	 */
	private List<OrderDetail_driver> vieList;

	public OrderDetail_Complain getComplain() {
		return complain;
	}
	public void setComplain(OrderDetail_Complain complain) {
		this.complain = complain;
	}
	public OrderDetail_driver getDriver() {
		return driver;
	}
	public void setDriver(OrderDetail_driver driver) {
		this.driver = driver;
	}
	/**
	 * Returns the list the setter received, not a copy, so adding or removing entries through it
	 * changes what this bean holds; it is null until setVieList is called.
	 */
	public List<OrderDetail_driver> getVieList() {
		return vieList;
	}
	public void setVieList(List<OrderDetail_driver> vieList) {
		this.vieList = vieList;
	}
	public String getOrder_num() {
		return order_num;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public int getOrder_id() {
		return order_id;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	public String getSend_user_id() {
		return send_user_id;
	}
	public void setSend_user_id(String send_user_id) {
		this.send_user_id = send_user_id;
	}
	public String getSend_province_name() {
		return send_province_name;
	}
	public void setSend_province_name(String send_province_name) {
		this.send_province_name = send_province_name;
	}
	public String getSend_city_name() {
		return send_city_name;
	}
	public void setSend_city_name(String send_city_name) {
		this.send_city_name = send_city_name;
	}
	public String getSend_area_name() {
		return send_area_name;
	}
	public void setSend_area_name(String send_area_name) {
		this.send_area_name = send_area_name;
	}
	
	public Date getSend_time() {
		return send_time;
	}
	public void setSend_time(Date send_time) {
		this.send_time = send_time;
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
	public String getSend_address() {
		return send_address;
	}
	public void setSend_address(String send_address) {
		this.send_address = send_address;
	}
	public int getRecive_user_id() {
		return recive_user_id;
	}
	public void setRecive_user_id(int recive_user_id) {
		this.recive_user_id = recive_user_id;
	}
	public String getRecive_province_name() {
		return recive_province_name;
	}
	public void setRecive_province_name(String recive_province_name) {
		this.recive_province_name = recive_province_name;
	}
	public String getRecive_city_name() {
		return recive_city_name;
	}
	public void setRecive_city_name(String recive_city_name) {
		this.recive_city_name = recive_city_name;
	}
	public String getRecive_area_name() {
		return recive_area_name;
	}
	public void setRecive_area_name(String recive_area_name) {
		this.recive_area_name = recive_area_name;
	}
	public Date getRecive_time() {
		return recive_time;
	}
	public void setRecive_time(Date recive_time) {
		this.recive_time = recive_time;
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
	public String getRecive_address() {
		return recive_address;
	}
	public void setRecive_address(String recive_address) {
		this.recive_address = recive_address;
	}
	public String getCago_name() {
		return cago_name;
	}
	public void setCago_name(String cago_name) {
		this.cago_name = cago_name;
	}
	public float getCago_length() {
		return cago_length;
	}
	public void setCago_length(float cago_length) {
		this.cago_length = cago_length;
	}
	public float getCago_volume() {
		return cago_volume;
	}
	public void setCago_volume(float cago_volume) {
		this.cago_volume = cago_volume;
	}
	public float getCago_carry() {
		return cago_carry;
	}
	public void setCago_carry(float cago_carry) {
		this.cago_carry = cago_carry;
	}
	public float getCarry() {
		return carry;
	}
	public void setCarry(float carry) {
		this.carry = carry;
	}
	public int getCago_num() {
		return cago_num;
	}
	public void setCago_num(int cago_num) {
		this.cago_num = cago_num;
	}
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public int getCartype_id() {
		return cartype_id;
	}
	public void setCartype_id(int cartype_id) {
		this.cartype_id = cartype_id;
	}
	public int getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(int driver_id) {
		this.driver_id = driver_id;
	}
	public int getCar_id() {
		return car_id;
	}
	public void setCar_id(int car_id) {
		this.car_id = car_id;
	}
	public int getCarpool_model() {
		return carpool_model;
	}
	public void setCarpool_model(int carpool_model) {
		this.carpool_model = carpool_model;
	}
	public float getMoney() {
		return money;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public float getMarkup_ratio() {
		return markup_ratio;
	}
	public void setMarkup_ratio(float markup_ratio) {
		this.markup_ratio = markup_ratio;
	}
	/**
	 * Returns the raw float; OrderListBean's getter for the field of the same name formats it as a
	 * String instead.
	 */
	public float getTotal_money() {
		return total_money;
	}
	public void setTotal_money(float total_money) {
		this.total_money = total_money;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getIs_specific() {
		return is_specific;
	}
	public void setIs_specific(int is_specific) {
		this.is_specific = is_specific;
	}
	public int getIs_complain() {
		return is_complain;
	}
	public void setIs_complain(int is_complain) {
		this.is_complain = is_complain;
	}
	
}
