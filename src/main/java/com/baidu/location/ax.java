/*
 * Declares shared constants as interface fields, which Java makes implicitly public, static and
 * final. The interface has no public modifier, so only code in the same package can see it. One
 * String field is a fixed name, one is a directory path built at run time, and the rest are int
 * constants.
 */
package com.baidu.location;

import android.os.Environment;

interface ax {
	public static final String i = "baidu_location_service";

	/**
	 * Unlike the other fields, this is not a compile-time constant. It is computed once, when the
	 * interface is first initialized, from the external storage path the platform reports at that
	 * moment. For example, a root of /storage/emulated/0 yields
	 * /storage/emulated/0/baidu/tempdata.
	 */
	public static final String I = Environment
			.getExternalStorageDirectory().getPath()
			+ "/" + "baidu" + "/" + "tempdata";

	final static int O = 5120;
	final static int P = 205;
	final static int Q = 11;
	final static int if_ = 203;
	final static int G = 22;
	final static int b = 204;
	/**
	 * byte_ and L both hold 1, so code comparing a value against them cannot tell the two apart,
	 * and a switch cannot use both as case labels.
	 */
	final static int byte_ = 1;
	final static int c_2 = 209;
	final static int d_2 = 0;
	final static int e_2 = 42;
	final static int long_ = 202;
	final static int f_2 = 52;
	final static int h_2 = 31;
	final static int j_2 = 206;
	final static int k_2 = 3;
	final static int l_2 = 101;
	final static int m_2 = 57;
	final static int n = 28;
	final static int o_2 = 23;
	final static int p = 27;
	final static int q_2 = 15;
	final static int r_2 = 4;
	final static int s_9 = 63;
	final static int t_2 = 201;
	final static int u_2 = 62;
	final static int try_ = 92;
	final static int v_2 = 91;
	final static int int_ = 111;
	final static int A = 54;
	final static int B = 55;
	final static int C = 51;
	final static int D = 53;
	final static int E = 13;
	final static int F = 12000;
	final static int g_2 = 110;
	final static int H = 65;
	final static int J = 207;
	final static int L = 1;
	final static int M = 61;
	final static int K = 21;
	final static int N = 64;
	final static int goto_ = 14;
	final static int else_ = 12;
	final static int x_2 = 41;
	final static int w_2 = 71;
	final static int case_ = 43;
	final static int do_ = 25;
	final static int char_ = 26;
	final static int void_ = 24;
	final static int z_2 = 56;
	final static int y_2 = 81;
	final static int for_ = 2;
	final static int new_ = 208;
}
