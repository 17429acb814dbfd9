/*
 * Exercises the exchange-rate refresh against local HTTP servers, pointing CurrencyUpdater at them
 * through the system property BASE_URL_PROPERTY. setUp starts ConverterActivity so the database
 * exists, then sets EUR's factor to 2.0 so that only a successful update can change it. The tests
 * cover an unforced update, a forced update that also inserts currencies, an unreachable service,
 * a reply whose codes lack names, and the update started by opening the currency category.
 */
package com.dravelin.cvt.common;

import android.os.Looper;
import android.widget.TextView;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;
import com.dravelin.cvt.db.DBData;
import com.dravelin.cvt.model.UnitData;
import com.dravelin.cvt.ui.activity.ConverterActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CurrencyUpdaterTest {

    private Process stub;
    private ConverterActivity activity;
    private DBData db;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ConverterActivity.class).setup().get();
        db = MyApplication.get().getDB();
        db.updateCurrency(db.getIdForAbbr("EUR"), 2.0); // away from the stub's 0.92
    }

    @After
    public void tearDown() {
        // Cleared after every test so a URL pointing at a stopped server does not leak into the
        // next test.
        System.clearProperty(CurrencyUpdater.BASE_URL_PROPERTY);
        if (stub != null) stub.destroy();
    }

    private void startStub() throws Exception {
        // Runs the stub as a single-file Java program in a child process. Port 0 lets it pick a
        // free port, and merged error output means its announcement is read from one stream.
        stub = new ProcessBuilder("java", "stubs/ExchangeRateServer.java", "0").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream()));
        String line;
        // Blocks until the stub prints its port; if the process ends first, line is null and the
        // next assertion fails.
        while ((line = out.readLine()) != null && !line.startsWith("listening on ")) { }
        assertNotNull("stub did not start", line);
        System.setProperty(CurrencyUpdater.BASE_URL_PROPERTY, "http://127.0.0.1:" + line.substring(13).trim());
    }

    private UnitData currency(String abbr) {
        for (UnitData u : db.getDataForCat(DBData.CURRENCY_DB_ID)) if (u.abbr.equals(abbr)) return u;
        return null;
    }

    @Test
    public void updateTakesServiceRatesAndForcedUpdateAddsMissingCurrencies() throws Exception {
        startStub();
        int count = db.getDataForCat(DBData.CURRENCY_DB_ID).size();
        // Unforced, known currencies take the served rates, but ISK, which the stub also serves,
        // is not inserted.
        assertTrue(CurrencyUpdater.updateCurrencies(activity, false));
        assertEquals(0.92, currency("EUR").factor, 1e-9);
        assertEquals(151.6, currency("JPY").factor, 1e-9);
        assertNull(currency("ISK"));

        // Forced, ISK is added with the service's name and rate, growing the category by exactly
        // one unit.
        assertTrue(CurrencyUpdater.updateCurrencies(activity, true));
        assertEquals("Icelandic Kr\u00f3na", currency("ISK").nameEN);
        assertEquals(138.5, currency("ISK").factor, 1e-9);
        assertEquals(count + 1, db.getDataForCat(DBData.CURRENCY_DB_ID).size());
    }

    @Test
    public void updateWithoutServiceFailsAndKeepsRates() throws Exception {
        int port;
        // The socket is closed as soon as its port is read, leaving a local port with nothing
        // listening, so the update cannot connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        System.setProperty(CurrencyUpdater.BASE_URL_PROPERTY, "http://127.0.0.1:" + port);
        assertFalse(CurrencyUpdater.updateCurrencies(activity, true));
        assertEquals(2.0, currency("EUR").factor, 1e-9);
    }

    @Test
    public void forcedUpdateWithACodeMissingFromTheNamesFailsAndRollsBack() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // /latest.json gives rates that include XYZ, and every other path gets a names map
                // lacking XYZ, so the forced update cannot name the new currency.
                byte[] body = (ex.getRequestURI().getPath().equals("/latest.json")
                        ? "{\"rates\":{\"EUR\":0.5,\"XYZ\":1.0}}" : "{\"EUR\":\"Euro\"}").getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        server.start();
        try {
            System.setProperty(CurrencyUpdater.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            assertFalse(CurrencyUpdater.updateCurrencies(activity, true));
        } finally {
            server.stop(0);
        }
        // The failure must leave no transaction open, and the EUR rate of 0.5 from the same reply
        // must be rolled back, leaving 2.0.
        assertFalse(db.db.inTransaction());
        assertEquals(2.0, currency("EUR").factor, 1e-9);
    }

    @Test
    public void openingCurrencyUpdatesRatesInBackground() throws Exception {
        startStub();
        activity.setCurrCatId(10);
        TextView result = (TextView) activity.findViewById(R.id.tvVal2);
        // The result shows 1 divided by EUR's factor in USD, so before the update it reflects the
        // 2.0 set in setUp.
        assertEquals(CommonUtils.formatVal(1 / 2.0) + " USD", result.getText().toString());
        String expected = CommonUtils.formatVal(1 / 0.92) + " USD";
        // Polls up to 50 times at 100 ms, about five seconds. Each pass idles the main looper so
        // results posted from the background can reach the view.
        for (int i = 0; i < 50 && !expected.equals(result.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, result.getText().toString());
    }
}
