/*
 * Holds a job count with the group ids behind it. It lets counts from several sources be summed
 * without counting a shared group twice.
 */
package org.velreren.basecore.jobquequ;

import java.util.Set;

public class CountWithGroupIdsResult {

	private int count;
	private Set<String> groupIds;

	public CountWithGroupIdsResult(int count, Set<String> groupIds) {
		this.count = count;
		this.groupIds = groupIds;
	}

	public int getCount() {
		return count;
	}

	public Set<String> getGroupIds() {
		return groupIds;
	}

	/**
	 * Mutates and returns this; when this has no set it adopts the other's set object. For
	 * example, {a,b} count 2 merged with {b,c} count 2 finds b again, giving 2+2-1=3 and {a,b,c}.
	 */
	public CountWithGroupIdsResult mergeWith(CountWithGroupIdsResult result) {
		if (groupIds != null && result.groupIds != null) {
			int sameGroupIdCount = 0;
			for (String groupId : result.groupIds) {
				boolean result2 = groupIds.add(groupId);
				if (result2 == false) {
					sameGroupIdCount++;
				}
			}
			count = count + result.count - sameGroupIdCount;
		} else {
			count = count + result.count;
			if (groupIds == null) {
				groupIds = result.groupIds;
			}
		}
		return this;
	}

}
