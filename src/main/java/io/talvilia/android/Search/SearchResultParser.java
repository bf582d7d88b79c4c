/*
 * Turns search responses into models: parseHits builds a ProductLight from each entry of "hits",
 * and parseFacetHits builds a FacetHit with value and count from each entry of "facetHits". Both
 * return an empty list for null input and print any parse errors instead of throwing them.
 */
package io.talvilia.android.Search;

import io.talvilia.android.Model.ProductInterface;
import io.talvilia.android.Model.ProductLight;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultParser {
	/**
	 * Two facet hits are equal when their values match, whatever their counts.
	 */
	public static class FacetHit {
		public String value;
		public Integer count;
		/**
		 * Throws if value, count or highlighted is missing.
		 */
		FacetHit(JSONObject json) throws JSONException {
			this.value = json.getString("value");
			this.count = json.getInt("count");
			String highlighted = json.getString("highlighted");
		}

		public FacetHit(String value, Integer count) {
			this.value = value;
			this.count = count;
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof  FacetHit){
				return ((FacetHit)o).value.equals(this.value);
			}

			return super.equals(o);
		}
	}


	public static ArrayList<ProductInterface> parseHits(JSONObject jsonObject)
	{
		ArrayList<ProductInterface> results = new ArrayList<>();

		if (jsonObject == null)
			return results;

		JSONArray hits;
		try {
			hits = jsonObject.getJSONArray("hits");

			JSONObject hit;
			ProductInterface productLight;

			// A malformed entry is skipped and the rest are still parsed; a missing hits array
			// gives an empty list.
			for (int i = 0, len = hits.length(); i < len; i++) {
				try {
					hit = hits.getJSONObject(i);

					productLight = new ProductLight(hit);

					results.add(productLight);

				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}

	static public ArrayList<FacetHit> parseFacetHits(JSONObject jsonObject)
	{
		ArrayList<FacetHit> results = new ArrayList<>();
		if (jsonObject == null)
			return results;

		JSONArray hits;
		try {
			hits = jsonObject.getJSONArray("facetHits");

			JSONObject hit;


			// Unlike parseHits, one malformed entry ends the loop, keeping only the hits read
			// before it.
			for (int i = 0, len = hits.length(); i < len; i++) {
				hit = hits.getJSONObject(i);

				results.add(new FacetHit(hit));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}

}
