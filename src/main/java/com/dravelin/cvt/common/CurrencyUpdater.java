/*
 * Downloads the latest exchange rates as JSON over HTTP, and on a forced update also the currency
 * names, then writes them to the shared currency table. All network work runs first and fills two
 * buffers. Parsing and every database write follow in one transaction: stored currencies whose
 * abbreviation matches a rate key get the new rate, and, only when forced, unknown codes are
 * inserted with their names. Any network or JSON failure returns false.
 */
package com.dravelin.cvt.common;

import android.content.Context;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.db.DBData;
import com.dravelin.cvt.model.UnitData;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyUpdater {

	public static final String BASE_URL_PROPERTY = "cvt.exchange.url";

	/**
	 * Runs blocking HTTP requests, so callers must keep it off the UI thread. Returns true only
	 * after both the download and the transaction complete.
	 */
	public static boolean updateCurrencies(Context ctx, boolean isForceUpdate) {
		
		// Declared outside the try so the parsing step below can read what the requests filled in.
		StringBuffer ratesJson = new StringBuffer("");
    	StringBuffer namesJson = new StringBuffer("");
		try {
			
			//////get json and iterate
			HttpParams httpParameters = new BasicHttpParams();
			// Allows ten seconds to connect and, below, ten seconds of waiting between received
			// data.
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			// The host can be overridden through the BASE_URL_PROPERTY system property; without it
			// the built-in default is used.
			URI uri = new URI(System.getProperty(BASE_URL_PROPERTY, "https://openexchangerates.org") + "/latest.json?app_id=YOUR_APP_ID");
			
			HttpClient httpClient = new DefaultHttpClient(httpParameters );
	        HttpContext localContext = new BasicHttpContext();
	        HttpGet httpGet = new HttpGet(uri);
	        // The body is read whatever the status code is. A non-JSON body surfaces later as a
	        // JSONException and a false result.
	        HttpResponse response = httpClient.execute(httpGet, localContext);
	         
	        ratesJson.append(EntityUtils.toString(response.getEntity()));
	        
	        /*if requested, also get the currency names*/
	        if(isForceUpdate) {
	        	// The second request reuses the same client and context as the first.
	        	uri = new URI(System.getProperty(BASE_URL_PROPERTY, "https://openexchangerates.org") + "/currencies.json?app_id=YOUR_APP_ID");
				httpGet = new HttpGet(uri);
		        response = httpClient.execute(httpGet, localContext);
		        namesJson.append(EntityUtils.toString(response.getEntity()));
	        }
	        httpClient.getConnectionManager().shutdown();
	 
		} catch (ConnectTimeoutException e) {
			// Both of these exceptions subclass IOException, so their catches must stay ahead of
			// the IOException catch. They are only logged, and only in debug builds.
			CommonUtils.log("Conv Exception!", ""+e.getMessage());
			return false;
        } catch (UnknownHostException e) {
        	CommonUtils.log("Conv Exception!", ""+e.getMessage());
        	return false;
        } catch (IllegalStateException e) {
	    	e.printStackTrace();
	    	return false;
	    } catch (ClientProtocolException e) {
	    	e.printStackTrace();
	    	return false;
	    } catch (IOException e) {
	    	e.printStackTrace();
	    	return false;
	    } catch (URISyntaxException e) {
	    	e.printStackTrace();
	    	return false;
	    }
		
	    try {
			// Expects a top-level "rates" object that maps currency codes to numbers.
			JSONObject rates = new JSONObject(ratesJson.toString());
			JSONObject names = null;
			if(isForceUpdate) 
				names = new JSONObject(namesJson.toString());
			//iterate
			JSONObject curRatings = rates.getJSONObject("rates");
			
			DBData db = MyApplication.get().getDB();
			// Read before the transaction starts, so codes inserted during this run are never
			// matched against. Each rate key scans the whole list and updates every entry with
			// that abbreviation.
			ArrayList<UnitData> savedCurrencies = db.getDataForCat(DBData.CURRENCY_DB_ID);
			
			db.db.beginTransaction();
			try {
				Iterator<String> i = curRatings.keys();
				while(i.hasNext()) {
					String key = i.next();
					boolean hasUpdated = false;
					for (UnitData currency : savedCurrencies) {
						if(currency.abbr.equals(key)) {
							db.updateCurrency(currency.id, curRatings.getDouble(key));
							hasUpdated = true;
						}
					}
					// names is non-null here only because it is built whenever isForceUpdate is true.
					// getString throws if the name list lacks this code.
					if(isForceUpdate && !hasUpdated) {
						//get name from second JSONObject
						db.saveCurrency(names.getString(key), key, curRatings.getDouble(key));
					}
				}
				db.db.setTransactionSuccessful();
			} finally {
				// A JSONException thrown inside the loop rolls the whole update back.
				db.db.endTransaction();
			}
			
			
			db.closeOnPause();
			
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	    return true;
	}

}
