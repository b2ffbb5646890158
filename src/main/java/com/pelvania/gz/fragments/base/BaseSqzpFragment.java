/*
 * Extends the banner fragment so that initData also loads the stored phone number and ID card
 * number from preferences for subclasses to use.
 */
package com.pelvania.gz.fragments.base;

import com.pelvania.gz.utils.PreferenceUtils;

public class BaseSqzpFragment extends BaseAdvFragment {

	protected String phone;
	protected String idCardNumber;
	protected String name;
	protected String address;

	@Override
	protected void initData() {
		super.initData();
		phone = PreferenceUtils.getStringInfo(getActivity(),PreferenceUtils.phone);
		idCardNumber = PreferenceUtils.getStringInfo(getActivity(),PreferenceUtils.idCardNumber);
	}

}
