/*
 * Base for bottom list fragments. It reads the window height and the stored user id, phone and ID
 * card number, then binds the load-more text and three column titles from view. A subclass must
 * assign view in onCreateView; otherwise the lookups in onActivityCreated fail with a null view.
 * page starts at 1 for paged loading.
 */
package com.pelvania.gz.fragments.bottom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelvania.gz.R;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.WindowUtils;

public abstract class BaseBottomFragment extends Fragment{
	
	protected View view;
	
	protected TextView title1;
	protected TextView title2;
	protected TextView title3;
	
	protected TextView loadMoreView;
	protected String userId;
	protected String userIdNumber;
	protected String userPhone;
	
	protected int page = 1;
	
	protected int windowHeight = 0;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		windowHeight = WindowUtils.getWindowHeight(getActivity().getWindowManager());
		
		userId = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.userId);
		userPhone = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.phone);
		userIdNumber = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.idCardNumber);
		
		loadMoreView = (TextView) view.findViewById(R.id.loadmore_tv);
		
		title1 = (TextView) view.findViewById(R.id.title1);
		title2 = (TextView) view.findViewById(R.id.title2);
		title3 = (TextView) view.findViewById(R.id.title3);
	}
	

}
