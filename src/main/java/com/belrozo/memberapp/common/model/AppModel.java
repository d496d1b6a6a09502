/*
 * Holds session state that screens share: the clerk's phone, cached monthly point and new-member
 * query results, clerk details, a home-refresh flag, a logout flag, messages and a customer
 * profile phone. Guice's @Singleton gives one instance per injector, so every class that injects
 * AppModel sees the same values. lastTabId and currentTabId are static, so they are shared even
 * without injection. The fields are plain getters and setters with no locking, so writers and
 * readers must agree on their order themselves.
 */
package com.belrozo.memberapp.common.model;

import com.belrozo.memberapp.account.beans.RetrieveClerkDetailResult;
import com.belrozo.memberapp.home.beans.QueryMonthlyMemPointsResult;
import com.belrozo.memberapp.home.beans.QueryMonthlyNewMemResult;
import com.belrozo.memberapp.message.beans.CarchMessages;
import com.belrozo.memberapp.message.beans.SinaMessage;
import com.google.inject.Singleton;

@Singleton
public class AppModel {
	
	private String clerkPhone;

    /**
     * These are static rather than instance fields, so they can be read without an injected
     * AppModel. Nothing in this class updates them.
     */
    public static String lastTabId;
    public static String currentTabId;
	
	private QueryMonthlyMemPointsResult queryMonthlyMemPointsResult;
	
	private QueryMonthlyNewMemResult queryMonthlyNewMemResult;

	private RetrieveClerkDetailResult retrieveClerkDetailResult;
	
	/**
	 * This flag has no reset logic here. Once it is set true, it stays true until a caller sets it
	 * false.
	 */
	private boolean refreshHomeView;
	
	private SinaMessage sinaMessage;
	
	private boolean isLogout;
	
	private CarchMessages carchMessages;
	
	private String customProfilePhone;
    
    public String getCustomProfilePhone() {
		return customProfilePhone;
	}

	public void setCustomProfilePhone(String customProfilePhone) {
		this.customProfilePhone = customProfilePhone;
	}

    public RetrieveClerkDetailResult getRetrieveClerkDetailResult() {
		return retrieveClerkDetailResult;
	}

	public void setRetrieveClerkDetailResult(RetrieveClerkDetailResult retrieveClerkDetailResult) {
		this.retrieveClerkDetailResult = retrieveClerkDetailResult;
	}

    public String getClerkPhone() {
		return clerkPhone;
	}

	public void setClerkPhone(String clerkPhone) {
		this.clerkPhone = clerkPhone;
	}

	public QueryMonthlyMemPointsResult getQueryMonthlyMemPointsResult() {
		return queryMonthlyMemPointsResult;
	}

	public void setQueryMonthlyMemPointsResult(
			QueryMonthlyMemPointsResult queryMonthlyMemPointsResult) {
		this.queryMonthlyMemPointsResult = queryMonthlyMemPointsResult;
	}

	public QueryMonthlyNewMemResult getQueryMonthlyNewMemResult() {
		return queryMonthlyNewMemResult;
	}

	public void setQueryMonthlyNewMemResult(
			QueryMonthlyNewMemResult queryMonthlyNewMemResult) {
		this.queryMonthlyNewMemResult = queryMonthlyNewMemResult;
	}

	public boolean isRefreshHomeView() {
		return refreshHomeView;
	}

	public void setRefreshHomeView(boolean refreshHomeView) {
		this.refreshHomeView = refreshHomeView;
	}

	public SinaMessage getSinaMessage() {
		return sinaMessage;
	}

	public void setSinaMessage(SinaMessage sinaMessage) {
		this.sinaMessage = sinaMessage;
	}

	public boolean isLogout() {
		return isLogout;
	}

	public void setLogout(boolean isLogout) {
		this.isLogout = isLogout;
	}

	/**
	 * Creates an empty CarchMessages on the first read, so this getter never returns null. Even
	 * after setCarchMessages(null), the next read creates a fresh empty instance.
	 */
	public CarchMessages getCarchMessages() {
		if(null==carchMessages){
			carchMessages=new CarchMessages();
		}
		return carchMessages;
	}

	public void setCarchMessages(CarchMessages carchMessages) {
		this.carchMessages = carchMessages;
	}
        
}
