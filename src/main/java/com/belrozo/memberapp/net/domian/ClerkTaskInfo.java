package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Groups four task switches, each with an open flag and a url. Any of the four may be null if
 * absent from the response.
 */
public class ClerkTaskInfo implements Serializable {
	/**
	 * "claimTask": { 会员权益
        	"open": true,
        	"url": "http://www.baidu.com"
    	},
	    
	    "clockTask": { 打卡
	        "open": true,
	        "url": "http://www.baidu.com"
	    },
	    "integralTask": { 积分和金额提现
	        "open": true,
	        "url": "http://www.baidu.com"
	    },
	    "returnTask": { 退货
	        "open": true,
	        "url": "http://www.baidu.com"
	    }
	}
*/
	private ClerkTaskItem claimTask;
	private ClerkTaskItem clockTask;
	private ClerkTaskItem integralTask;
	private ClerkTaskItem returnTask;
	public ClerkTaskItem getClaimTask() {
		return claimTask;
	}
	public ClerkTaskItem getClockTask() {
		return clockTask;
	}
	public ClerkTaskItem getIntegralTask() {
		return integralTask;
	}
	public ClerkTaskItem getReturnTask() {
		return returnTask;
	}
	public void setClaimTask(ClerkTaskItem claimTask) {
		this.claimTask = claimTask;
	}
	public void setClockTask(ClerkTaskItem clockTask) {
		this.clockTask = clockTask;
	}
	public void setIntegralTask(ClerkTaskItem integralTask) {
		this.integralTask = integralTask;
	}
	public void setReturnTask(ClerkTaskItem returnTask) {
		this.returnTask = returnTask;
	}
	/**
	 * Non-static inner class, Serializable. The JSON key "open" has to map to the field isOpen
	 * through the setOpen/isOpen accessor pair.
	 */
	public class ClerkTaskItem implements Serializable {
		private boolean isOpen;
    	private String url;
		public String getUrl() {
			return url;
		}
		public boolean isOpen() {
			return isOpen;
		}
		public void setOpen(boolean isOpen) {
			this.isOpen = isOpen;
		}
		public void setUrl(String url) {
			this.url = url;
		}
    	
    }
}
