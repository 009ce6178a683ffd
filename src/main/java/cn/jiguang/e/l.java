/*
 * Finds services in other installed apps that answer one intent action and pass a package check,
 * and can start a background worker thread. A static initializer fills the table z by running each
 * entry through decode. The log text, the permission suffix, the meta-data key and the service
 * class name are then read from z. access$4500 queries the package manager and drops entries that
 * are unnamed, unexported, disabled or in one excluded package. It then passes each remaining
 * package to checkPackage.
 */
package cn.jiguang.e;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.c.d;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找其他应用中可被唤醒的极光服务。
 * 
 */
public final class l {

	// 加载时逐字符异或解码的字符串表
	static final String[] z;

	static {
		String[] encoded = new String[] {
			/* 0 */ "",
			/* 1 */ "",
			/* 2 */ "",
			/* 3 */ "",
			/* 4 */ "",
			/* 5 */ "",
			/* 6 */ "",
			/* 7 */ "",
			/* 8 */ "",
			/* 9 */ "",
			/* 10 */ "",
			/* 11 */ "",
			/* 12 */ "",
			/* 13 */ "",
			/* 14 */ "",
			/* 15 */ "",
		};
		z = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			z[i] = decode(encoded[i]);
		}
	}

	/**
	 * Each char is XORed with a key chosen by its index mod 5 from 46, 87, 2, 32 and 60, so index
	 * 7 gives 7 % 5 = 2 and uses key 2. XOR undoes itself, so decoding a result again returns the
	 * input. The result is interned, so equal entries share one instance.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 46;
					break;
				case 1:
					key = 87;
					break;
				case 2:
					key = 2;
					break;
				case 3:
					key = 32;
					break;
				default:
					key = 60;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

	/**
	 * 列出其他应用中导出、启用且通过检查的极光服务组件
	 * 
	 * @param context	Context
	 * @return 组件列表；context为空或没有查询到服务时为null
	 */
	static List access$4500(Context context) {
		d.c(z[2], z[13]);
		List<ComponentName> components;
		if (context == null) {
			d.g(z[2], z[11]);
			components = null;
		} else {
			components = new ArrayList<>();
			PackageManager pm = context.getPackageManager();
			Intent intent = new Intent();
			intent.setAction(JCoreInterface.a_4);
			List<ResolveInfo> services = pm.queryIntentServices(intent, 0);
			// Null comes back both for a null context and for an empty query. A non-empty query
			// whose entries all fail the filter returns an empty list instead, so callers must
			// handle both.
			if (services != null && services.size() != 0) {
				for (int i = 0; i < services.size(); i++) {
					ServiceInfo serviceInfo = services.get(i).serviceInfo;
					String name = serviceInfo.name;
					String packageName = serviceInfo.packageName;
					// The tests run left to right and stop at the first failure, so the
					// package-manager lookups in checkPackage only run for named, exported,
					// enabled services outside the excluded package.
					if (name != null && packageName != null && !TextUtils.isEmpty(name)
							&& !TextUtils.isEmpty(packageName) && serviceInfo.exported && serviceInfo.enabled
							&& !cn.jiguang.b.a_2.c_3.equals(packageName) && checkPackage(pm, packageName)) {
						d.c(z[2], z[12] + packageName + "" + name + "");
						components.add(new ComponentName(packageName, name));
					}
				}
			} else {
				components = null;
			}
		}
		return components;
	}

	/**
	 * 开启工作线程
	 * 
	 * @param context	Context
	 * @param duration 传给工作线程的时长
	 */
	public static void a(Context context, long duration) {
		try {
			d.c(z[2], z[14]);
			// Creating a thread can throw OutOfMemoryError when no native thread can be made; it
			// is caught and logged so the caller goes on.
			new Thread(new m(duration, context)).start();
		} catch (OutOfMemoryError e) {
			d.g(z[2], z[15]);
		}
	}

	/**
	 * 检查Service Provider包名对应的package是否集成了JPush 而且允许SP唤醒JPush
	 * 
	 * @param spPkName Service Provider 包名
	 * @return boolean true 可以唤醒； false不可以唤醒JService
	 */
	private static boolean checkPackage(PackageManager pm, String spPkName) {
		boolean result = false;
		if (pm == null || TextUtils.isEmpty(spPkName)) {
			d.c(z[2], z[10]);
			return result;
		}
		try {
			// The permission name is the package name with a suffix from the table appended. Its
			// result only counts in the final test after the meta-data is read.
			int permissionResult = pm.checkPermission(spPkName + z[6], spPkName);
			
			ApplicationInfo ai = pm.getApplicationInfo(spPkName, PackageManager.GET_META_DATA);
			// Missing application info or meta-data leaves result false, and nothing is logged.
			if(ai != null && ai.metaData != null){
				String metaDataAppKey = ai.metaData.getString(z[8]);
				Intent bootServiceIntent = new Intent();
				bootServiceIntent.setClassName(spPkName, z[4]);
				List<ResolveInfo> list = pm.queryIntentServices(bootServiceIntent, 0);
				
				d.e(z[2], z[7] + permissionResult + z[9] + metaDataAppKey + z[3] + (list == null ? z[5] : String.valueOf(list.size())));
				// All of these must hold: the permission is granted, the named class resolves to
				// at least one service, and the meta-data value is exactly 24 chars long. A 23- or
				// 25-char value fails.
				if (permissionResult == PackageManager.PERMISSION_GRANTED
						&& list != null && list.size() != 0 && !TextUtils.isEmpty(metaDataAppKey) && metaDataAppKey.length() == 24) {
					result = true;
				}else{
					result = false;
				}
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
			d.g(z[2], z[0] + spPkName);
		} catch (Exception e) {
			result = false;
			d.g(z[2], z[1] + e);
		}
		return result;
	}
}
