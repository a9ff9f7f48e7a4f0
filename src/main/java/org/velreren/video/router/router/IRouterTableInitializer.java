package org.velreren.video.router.router;

import java.util.Map;

/**
 * What a module adds to the route table: addresses to activity class names, and registry ids
 * ("biz_id_sub_id") to route paths.
 */
public interface IRouterTableInitializer {
    /**
     * Gets the shared live maps. Entries are added in place, and a later initializer overwrites a
     * key already present.
     */
    void initRouterTable(Map<String, String> routerTable);

    void initMappingTable(Map<String, String> mappingTable);
}
