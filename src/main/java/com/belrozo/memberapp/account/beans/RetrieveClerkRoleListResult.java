/*
 * Result that carries a list of ClerkBaseRole on top of the members inherited from CommonResult.
 * The list is stored and returned as the same reference, and it stays null until set.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class RetrieveClerkRoleListResult extends CommonResult
{
    private static final long serialVersionUID = -5191115853586445453L;
    
    private List<ClerkBaseRole> roleList;
    
    public RetrieveClerkRoleListResult()
    {
        super();
    }

    public List<ClerkBaseRole> getRoleList()
    {
        return roleList;
    }

    public void setRoleList(List<ClerkBaseRole> roleList)
    {
        this.roleList = roleList;
    }

    @Override
    public String toString()
    {
        // Prints the role list followed by CommonResult's text.
        return "RetrieveClerkRoleListResult [roleList=" + roleList
                + ", toString()=" + super.toString() + "]";
    }

}
