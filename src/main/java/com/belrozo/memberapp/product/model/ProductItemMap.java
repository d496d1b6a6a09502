/*
 * Builds three fixed lists of icon and label resource pairs once, in the constructor. The product
 * manual list has five entries. The dark and light introduction-group lists have seven entries
 * each, with the same labels in the same order and only the drawables differing. Index i in the
 * dark list therefore matches index i in the light list. The getters hand out the live lists, not
 * copies, so a change made through one getter shows up for every holder of this singleton.
 */
package com.belrozo.memberapp.product.model;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.product.beans.ItemMap;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * With Guice's Singleton, one injector creates a single instance, so the lists are built only
 * once.
 */
@Singleton
public class ProductItemMap {
	
	private List<ItemMap> productManualMaps = new ArrayList<ItemMap>();
	private List<ItemMap> productIntroductionGroupMapsDark = new ArrayList<ItemMap>();
	private List<ItemMap> productIntroductionGroupMapsLight = new ArrayList<ItemMap>();
	
	public ProductItemMap() {
		//产品手册
		productManualMaps.add(new ItemMap(R.drawable.icon_introduction_product, R.string.product_introduction));
		productManualMaps.add(new ItemMap(R.drawable.icon_a_selling_point, R.string.a_selling_point));
		productManualMaps.add(new ItemMap(R.drawable.icon_new_customer_preferred, R.string.new_customer_preferred));
		productManualMaps.add(new ItemMap(R.drawable.icon_customer_intentions, R.string.customer_tendency));
		productManualMaps.add(new ItemMap(R.drawable.icon_illness_nutrition, R.string.disease_and_nutrition));
		
		//产品介绍暗色
		productIntroductionGroupMapsDark.add(new ItemMap(R.drawable.icon_protein_dark, R.string.protein));
		// Keep this list in step with the light list: adding, removing or reordering an entry in
		// only one of them breaks the index pairing between the two.
		productIntroductionGroupMapsDark.add(new ItemMap(R.drawable.icon_vitamin_dark, R.string.vitamin_minerals));
		productIntroductionGroupMapsDark.add(new ItemMap(R.drawable.icon_woman_health_dark, R.string.women_health));
		productIntroductionGroupMapsDark.add(new ItemMap(R.drawable.icon_calcium_supplement_dark, R.string.calcium));
		productIntroductionGroupMapsDark.add(new ItemMap(R.drawable.icon_man_health_dark, R.string.men_health));
		productIntroductionGroupMapsDark.add(new ItemMap(R.drawable.icon_children_health_dark, R.string.infants_children_adolescent_health));
		productIntroductionGroupMapsDark.add(new ItemMap(R.drawable.icon_middle_aged_health_dark, R.string.middle_aged_healthy));
		
		//产品介绍亮色
		productIntroductionGroupMapsLight.add(new ItemMap(R.drawable.icon_protein_light, R.string.protein));
		// Same seven labels in the same order as the dark list; only the icon drawables change.
		productIntroductionGroupMapsLight.add(new ItemMap(R.drawable.icon_vitamin_light, R.string.vitamin_minerals));
		productIntroductionGroupMapsLight.add(new ItemMap(R.drawable.icon_woman_health_light, R.string.women_health));
		productIntroductionGroupMapsLight.add(new ItemMap(R.drawable.icon_calcium_supplement_light, R.string.calcium));
		productIntroductionGroupMapsLight.add(new ItemMap(R.drawable.icon_man_health_light, R.string.men_health));
		productIntroductionGroupMapsLight.add(new ItemMap(R.drawable.icon_children_health_light, R.string.infants_children_adolescent_health));
		productIntroductionGroupMapsLight.add(new ItemMap(R.drawable.icon_middle_aged_health_light, R.string.middle_aged_healthy));
	}
	
	public List<ItemMap> getProductManualMaps() {
		return productManualMaps;
	}
	
	public List<ItemMap> getProductIntroductionGroupMapsDark() {
		return productIntroductionGroupMapsDark;
	}
	
	public List<ItemMap> getProductIntroductionGroupMapsLight() {
		return productIntroductionGroupMapsLight;
	}
}
