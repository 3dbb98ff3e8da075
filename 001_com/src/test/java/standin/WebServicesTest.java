package standin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bf.sgs.Def;
import com.bf.sgs.common.NewStartHttp;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.AreaInfo;
import com.bf.sgs.view.Login;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sun.misc.Unsafe;

/** The web services reached the way the client reaches them: its fixed URLs through the "sgs.web" setting. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {
	static String base;

	@BeforeClass
	public static void up() throws Exception {
		try {
			StandIn.start();
		} catch (BindException e) {
			Assume.assumeNoException(e);
		}
		base = Def.WEB == null ? "http://127.0.0.1:" + StandIn.http.getAddress().getPort() : Def.WEB;
	}

	static String url(String fixed) {
		return Def.WEB == null ? fixed.replaceFirst("^http://[^/?]+", base) : Def.web(fixed);
	}

	@Test
	public void serverListReadByTheClientsParserNamesThisMachineAndTheGamePort() throws Exception {
		String s;
		try (InputStream in = new URL(url("http://game-server.example:8080/sgs/2.0/serverlist_new.asp?type=1&v=1.0&c=0")).openStream()) {
			s = new String(in.readAllBytes(), "UTF-8");
		}
		Field f = Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Login login = (Login) ((Unsafe) f.get(null)).allocateInstance(Login.class);
		Method parse = Login.class.getDeclaredMethod("dealHttpGetAreaInfo", String.class);
		parse.setAccessible(true);
		AreaInfo[] kept = MainActivity.m_AreaInfo;
		parse.invoke(login, s);
		AreaInfo[] got = MainActivity.m_AreaInfo;
		MainActivity.m_AreaInfo = kept;
		assertEquals(1, got.length);
		AreaInfo a = got[0];
		assertEquals("127.0.0.1", a.IP);
		assertEquals(Integer.getInteger("sgs.gameport", 41005).intValue(), a.Port[0]);
		assertEquals(GameServer.VERSION, a.GameVersion);
	}

	@Test
	public void announcementRoundTripThroughNewStartHttp() throws Exception {
		WebServices.notices.add("test#a held notice");
		NewStartHttp nsh = NewStartHttp.getInstance();
		NewStartHttp.baseUrl = Def.WEB == null ? url("http://mobile.game.example:8000/?") : "http://mobile.game.example:8000/?";
		JSONArray a = new JSONArray();
		nsh.putValueToJson(a, "gameid", "100000");
		nsh.putValueToJson(a, "areaid", "1");
		final String[] back = new String[1];
		nsh.setCallBack(nsh.new HttpCallBack() {
			public void dealHttpBack(String s) { back[0] = s; }
		}, "C.N.1", a, null);
		for (int i = 0; i < 500 && back[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		JSONObject r = new JSONObject(back[0]);
		assertTrue(nsh.checkState(r, null));
		JSONArray c = r.getJSONArray("content");
		assertEquals(WebServices.notices.size(), c.length());
		assertEquals("test#a held notice", c.getJSONObject(c.length() - 1).getString("tip"));
		assertEquals(0, c.getJSONObject(0).getInt("s"));
	}
}
