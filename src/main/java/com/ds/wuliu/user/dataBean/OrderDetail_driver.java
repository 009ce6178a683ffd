/*
 * Holds one driver's entry for an order view: identity, name, avatar, score, bid time, a distance,
 * an access token and a nested Car describing the vehicle. It has no logic; OrderDetailBean keeps
 * one of these as a single driver and a list of them.
 */
package com.ds.wuliu.user.dataBean;

import java.util.Date;

public class OrderDetail_driver {

	private Date add_time;//下单时间
	private int driver_id;//司机id
	private String avatar_url;//头像
	private String name;//名字
	private float eva_point;//分数
	private Date vie_time;//竞标时间
	/**
	 * Null until setCar is called; the vehicle fields are reachable only through this reference.
	 */
	private Car car;//车辆表
	private float distance;
	
	public Date getAdd_time() {
		return add_time;
	}
	public void setAdd_time(Date add_time) {
		this.add_time = add_time;
	}
	public float getDistance() {
		return distance;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}
	public int getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(int driver_id) {
		this.driver_id = driver_id;
	}
	public String getAvatar_url() {
		return avatar_url;
	}
	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public float getEva_point() {
		return eva_point;
	}
	public void setEva_point(float eva_point) {
		this.eva_point = eva_point;
	}
	public Date getVie_time() {
		return vie_time;
	}
	public void setVie_time(Date vie_time) {
		this.vie_time = vie_time;
	}
	public Car getCar() {
		return car;
	}
	private String access_token ; 
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public void setCar(Car car) {
		this.car = car;
	}
	/**
	 * Car is a non-static inner class, so creating one needs an enclosing OrderDetail_driver
	 * instance, as in driver.new Car(); outside code cannot call its no-argument constructor on
	 * its own.
	 */
	public class Car{
		private String car_num;
		private float car_length;
		private float car_volume;
		private float car_carry;
		private String car_type;
		public String getCar_num() {
			return car_num;
		}
		public void setCar_num(String car_num) {
			this.car_num = car_num;
		}
		public float getCar_length() {
			return car_length;
		}
		public void setCar_length(float car_length) {
			this.car_length = car_length;
		}
		public float getCar_volume() {
			return car_volume;
		}
		public void setCar_volume(float car_volume) {
			this.car_volume = car_volume;
		}
		public float getCar_carry() {
			return car_carry;
		}
		public void setCar_carry(float car_carry) {
			this.car_carry = car_carry;
		}
		public String getCar_type() {
			return car_type;
		}
		public void setCar_type(String car_type) {
			this.car_type = car_type;
		}
		
	}
}
