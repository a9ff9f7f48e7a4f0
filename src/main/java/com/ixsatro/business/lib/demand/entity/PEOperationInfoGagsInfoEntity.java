/*
 * Pairs a module name with a list of gags tab entities and gives the pair value semantics. equals
 * and hashCode both use exactly these two fields, and toString prints them.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.List;
import java.util.Objects;

public class PEOperationInfoGagsInfoEntity implements IPEEntity {
    private String moduleName;
    private List<PEOperationInfoGagsTabEntity> gagsList;

    public PEOperationInfoGagsInfoEntity() {
    }

    public PEOperationInfoGagsInfoEntity(String moduleName, List<PEOperationInfoGagsTabEntity> gagsList) {
        this.moduleName = moduleName;
        this.gagsList = gagsList;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<PEOperationInfoGagsTabEntity> getGagsList() {
        return gagsList;
    }

    public void setGagsList(List<PEOperationInfoGagsTabEntity> gagsList) {
        this.gagsList = gagsList;
    }

    /**
     * Equal only to an object of exactly this class whose module name and list are both equal or
     * both null. List equality compares elements in order using their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PEOperationInfoGagsInfoEntity that = (PEOperationInfoGagsInfoEntity) o;
        return Objects.equals(moduleName, that.moduleName) && Objects.equals(gagsList, that.gagsList);
    }

    /**
     * Uses the same two fields as equals, so equal objects hash alike. Both fields are mutable, so
     * changing either one after the object is placed in a HashSet or used as a HashMap key makes
     * it impossible to find there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(moduleName, gagsList);
    }

    @Override
    public String toString() {
        return "PEOperationInfoGagsInfoEntity{" +
                "moduleName='" + moduleName + '\'' +
                ", gagsList=" + gagsList +
                '}';
    }
}
