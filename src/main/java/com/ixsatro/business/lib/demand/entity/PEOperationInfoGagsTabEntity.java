package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.List;
import java.util.Objects;

/**
 * One tab of the gags ("KD") videos of a video or series: the tab name and its videos.
 */
public class PEOperationInfoGagsTabEntity implements IPEEntity {
    private String id;
    private String name;
    private List<PESeriesGagsVideoInfoEntity> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<PESeriesGagsVideoInfoEntity> getList() {
        return list;
    }

    /**
     * Tabs with the same id, name and videos are equal, so a refreshed list that did not change
     * compares equal to the old one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PEOperationInfoGagsTabEntity that = (PEOperationInfoGagsTabEntity) o;
        // Objects.equals treats two nulls as equal; list equality calls equals on each video
        // entity, so without an override there lists match only when they hold the same objects.
        return Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(list, that.list);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals; change both together.
        return Objects.hash(id, name, list);
    }
}
