/*
 * Static lookups used when choosing a widget's look: two arrays of drawable ids, round and
 * rectangular, and the list of text color names from a string-array resource. Both arrays hold 17
 * entries listed in matching order.
 */
package com.aldenix.musclecarsclocks.util;

import android.content.Context;

import com.aldenix.musclecarsclocks.R;

import java.util.ArrayList;
import java.util.Arrays;

public class GetImageArray {
	
	public static int[] getCircleImageArray() {
		// A new array is built on every call, so callers may change it without affecting others.
		return new int[] {
				R.drawable.chevrolet_camaro_1968,
				R.drawable.chevrolet_camaro_2010,
				R.drawable.chevrolet_chevelle_1971,
				R.drawable.chevrolet_el_camino_1970,
				R.drawable.chevrolet_nova_1966,
				R.drawable.chevrolet_nova_1970,
				R.drawable.dodge_challenger_1971,
				R.drawable.dodge_challenger_2008,
				R.drawable.dodge_charger_1973,
				R.drawable.ford_mustang_1969,
				R.drawable.ford_mustang_2010,
				R.drawable.oldsmobile_442_1972,
				R.drawable.plymouth_barracuda_1970,
				R.drawable.plymouth_gtx_1967,
				R.drawable.plymouth_gtx_1972,
				R.drawable.pontiac_gto_1965,
				R.drawable.pontiac_gto_1970
		};
	}
	
	public static int[] getRectangleImageArray() {
		// Index 0 here is the logo the clock services fall back to when none is saved.
		return new int[] {
				R.drawable.r_chevrolet_camaro_1968,
				R.drawable.r_chevrolet_camaro_2010,
				R.drawable.r_chevrolet_chevelle_1971,
				R.drawable.r_chevrolet_el_camino_1970,
				R.drawable.r_chevrolet_nova_1966,
				R.drawable.r_chevrolet_nova_1970,
				R.drawable.r_dodge_challenger_1971,
				R.drawable.r_dodge_challenger_2008,
				R.drawable.r_dodge_charger_1973,
				R.drawable.r_ford_mustang_1969,
				R.drawable.r_ford_mustang_2010,
				R.drawable.r_oldsmobile_442_1972,
				R.drawable.r_plymouth_barracuda_1970,
				R.drawable.r_plymouth_gtx_1967,
				R.drawable.r_plymouth_gtx_1972,
				R.drawable.r_pontiac_gto_1965,
				R.drawable.r_pontiac_gto_1970
		};
	}
	
	public static ArrayList<String> getColors(Context context)
	{
		// The names come from the current resources; an empty string-array gives an empty list.
		String[] strColors = 
			context.getResources().getStringArray(R.array.text_color_itens);
		
		// Arrays.asList is fixed-size, so its contents are copied into an ArrayList that callers
		// can grow or shrink.
		return new ArrayList<String>(Arrays.asList(strColors));
	}
}
