/*
 * Checks the request layer without any screen. It covers how HttpURL and RequestParam build a
 * query string and pick the HTTP method, how DeliverParser turns response JSON into a result
 * through a parser named by its class, and that the hash and DES helpers give fixed outputs for
 * fixed inputs.
 */
package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bizz.parser.AddressAreaParser;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.control.DeliverParser;
import com.obvevex.jiqimall.control.IDeliverParser;
import com.obvevex.jiqimall.encryption.DesEncryption;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.DES2;
import com.obvevex.jiqimall.utility.Md5;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

	/**
	 * Prefix and value setters are called in turn, and each value pairs with the prefix before it.
	 * A repeated prefix gives two pairs in call order. Names and values are form-encoded, so
	 * brackets become %5B%5D, a space becomes a plus and the pipe becomes %7C.
	 */
	@Test
	public void urlKeepsOrderRepeatsAndEncodesPairs() {
		HttpURL url = new HttpURL();
		url.setmGetParamPrefix("id[]").setmGetParamValus("1").setmGetParamPrefix("id[]").setmGetParamValus("2");
		url.setmGetParamPrefix("content");
		url.setmGetParamValus("挖掘机 a|b");
		// A null value still writes its key with an empty value, as the trailing jpush= shows.
		url.setmGetParamPrefix("jpush").setmGetParamValus(null);
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Cart&a=add");
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		// -1 marks a request whose method has not been set yet.
		assertEquals(-1, param.requestMethod());
		param.setPostRequestMethod();
		assertEquals(Request.Method.POST, param.requestMethod());
		// The base URL already has a query, so the extra pairs are joined with an ampersand
		// instead of a second question mark.
		assertEquals("http://shop.example/jqm/index.php?m=Home&c=Cart&a=add&id%5B%5D=1&id%5B%5D=2"
				+ "&content=%E6%8C%96%E6%8E%98%E6%9C%BA+a%7Cb&jpush=", param.buildRequestUrl());

		// The numbered slot setters are a second path. Only filled slots appear, in slot order, so
		// the empty slot 2 leaves no pair. A base with no query gets a question mark first.
		HttpURL slots = new HttpURL();
		slots.setmBaseUrl("http://api.example:8080/shop/I/order/ordergenerate.action");
		slots.setmGetParamPrefix1("lng");
		slots.setmGetParamValues1("1.5");
		slots.setmGetParamPrefix3("page");
		slots.setmGetParamValues3("2");
		assertEquals("http://api.example:8080/shop/I/order/ordergenerate.action?lng=1.5&page=2", slots.buildRequestUrl());
	}

	/**
	 * The parser is looked up by class name. A missing code key falls back to -1, and a body that
	 * is not JSON gives null. The area parser returns the parsed JSONObject instead of a
	 * ResultInfo.
	 */
	@Test
	public void parserByClassNameReadsCodeBranches() throws Exception {
		IDeliverParser deliver = DeliverParser.newDeliverParser();
		ResultInfo ok = (ResultInfo) deliver.deliverJson(SetAddParser.class.getName(), "{\"code\":1,\"info\":\"成功\"}");
		assertEquals(1, ok.getmCode());
		assertEquals("成功", ok.getInfo());
		ResultInfo fail = (ResultInfo) deliver.deliverJson(CollectParser.class.getName(), "{\"code\":3,\"message\":\"已收藏\"}");
		assertEquals(3, fail.getmCode());
		assertEquals("已收藏", fail.getmMessage());
		assertEquals(-1, ((ResultInfo) deliver.deliverJson(CollectParser.class.getName(), "{}")).getmCode());
		assertNull(deliver.deliverJson(CollectParser.class.getName(), "<html>error</html>"));
		Object area = deliver.deliverJson(AddressAreaParser.class.getName(), "{\"code\":0,\"data\":[]}");
		assertTrue(area instanceof JSONObject);
	}

	@Test
	public void md5AndDesMatchIndependentVectors() throws Exception {
		// RFC 1321 test suite; DES values from `openssl enc -des-ecb -K <key hex>` (PKCS#5 padding) | base64.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5.GetMD5Code("abc"));
		// Encrypting and then decrypting with the same eight-character key gives back the text.
		assertEquals("fKS7Pa2aieM=", DesEncryption.encryptDES("abcd", "20120401"));
		assertEquals("abcd", DesEncryption.decryptDES("fKS7Pa2aieM=", "20120401"));
		assertEquals("7eaP6EyJpD4=", DES2.encrypt("123456", "APP_SECRET_PLACEHOLDER"));
	}
}
