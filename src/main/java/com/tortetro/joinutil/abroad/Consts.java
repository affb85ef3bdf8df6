/*
 * Holds the integer codes shared by the abroad SDK bridge: build-mode flags, login, logout and
 * payment result codes, and numeric platform ids for stores, cards and wallets. Groups reuse small
 * values, so a code only has meaning together with the callback that carries it; for example 0 is
 * both a cancelled login and a successful logout. The billing handler passes platform ids to the
 * service as decimal strings, so PLATFORM_ID_SNAIL_COIN goes out as "300".
 */
package com.tortetro.joinutil.abroad;

public class Consts {
	public final static  boolean SNAIL_ABROAD_DEBUG_MODE = true; 
	public final static  boolean SNAIL_ABROAD_RELEASE_MODE = false; 
	
	/**
	 * Login codes run 0 to 2; the handler only ever reports SUCCESS or FAIL through
	 * onLoginFinished.
	 */
	public final static int SNAIL_ABROAD_LOGIN_STATUS_CANCEL = 0; //用户自己的登陆UI上点击了取消按钮，或者登陆页面突然崩溃 
	public final static  int SNAIL_ABROAD_LOGIN_STATUS_FAIL = 1; //登陆验证失败 
	public final static int SNAIL_ABROAD_LOGIN_STATUS_SUCCESS = 2; //登陆成功 
	
	public final static int SNAIL_ABROAD_LOGOUT_STATUS_SUCCESS = 0;
	
	/**
	 * Payment codes start at 1000, so they do not overlap the login and logout codes.
	 */
	public static final int SNAIL_ABROAD_PAY_SUCCESS = 1000;//billing支付成功。
	public static final int SNAIL_ABROAD_PAY_FAIL = 1001;//billing支付失败。
	public static final int SNAIL_ABROAD_PAY_CANCEL = 1002;
	
	/**
	 * Store platform ids sit in the 100 range, card and wallet ids in the 200 range, and the coin
	 * id is 300.
	 */
	public final static  int PLATFORM_ID_GOOGLE_PLAY = 100;

	public final static  int PLATFORM_ID_AMAZON = 101;

	public final static  int PLATFORM_ID_YANDEX = 102;

	public final static  int PLATFORM_ID_NAVER = 103;

	/**  韩国支付类型*/
	public final static  int PLATFORM_ID_ONE_STORE = 104;

	public final static  int PLATFORM_ID_SNAIL_COIN = 300;

	public final static  int PLATFORM_ID_MOL_WALLET = 200;
	/** MOL PIN卡*/

	public final static  int PLATFORM_ID_MOL_PIN = 201;
	/** MOL E2P*/

	public final static  int PLATFORM_ID_MOL_E2P = 202;

	/**  GG充值卡*/
	public final static  int PLATFORM_ID_GOOD_GAME = 203;
	/**   MyCard 点数卡*/

	public final static  int PLATFORM_ID_MY_CARD = 204;

	public final static  int PLATFORM_ID_NEW_E2P = 205;
	/**   Gash Pay 东南亚充值卡 */
	public final static  int PLATFORM_ID_GASH = 207;
	/**
	 * 206 is declared after 207 here, so the 200-range ids are not in source order.
	 */
	public final static  int PLATFORM_ID_MY_CARD2 = 206;
	/**   Gash Pay Wallet Portal 东南亚充值卡 */
	public final static  int PLATFORM_ID_GASH2 = 208;
	/**   台湾的中华电信 */
	public final static  int PLATFORM_ID_TW_MOBILE = 209;
	/**   PePay 支付*/
	public final static  int PLATFORM_ID_PE_PAY= 210;
	/**   jCard Card*/
	public final static  int PLATFORM_ID_JCARD= 211;
}
