/*
 * Builds Item lists from parallel string arrays, keeping only the indices whose category matches a
 * given name regardless of case.
 */
package com.calrerio.datatracksystem.dao;

import java.util.ArrayList;

public class Item {
	public String titleHindi;
	public String titleEnglish;
	public String pathHtmlAssets;
	public String category;

	public static ArrayList<Item> getArrayList(String[] titleHindi,String[] titleEnglish,String[] pathHtmlAssets,String[] category,String categoryName){
		ArrayList<Item> itemArrayList = new ArrayList<Item>();
		// Indexes all four arrays by i, so the others need at least category.length entries;
		// category {"News","news"} with "NEWS" yields two items, both tagged "NEWS".
		for(int i=0;i<category.length;i++){
			if(category[i].equalsIgnoreCase(categoryName)){
				Item item = new Item();
				item.titleHindi = titleHindi[i];
				item.titleEnglish = titleEnglish[i];
				item.pathHtmlAssets = pathHtmlAssets[i];
				item.category = categoryName;
				itemArrayList.add(item);
			}
		}
		return itemArrayList;
	}
}
