package com.ixsatro.base.lib.report.config

import android.content.Context
import com.google.gson.JsonParser
import com.ixsatro.base.lib.utils.PELogUtils
import java.io.ByteArrayOutputStream

/**
 * 埋点配置管理器
 * 单例模式，负责加载和管理埋点配置文件（report_config.json）
 * 
 * 核心功能：
 * 1. 解析 page 和 view 配置
 * 2. 快速查询 Page/View 配置
 * 3. 支持动态更新配置
 */
object ReportConfigManager {
    
    /**
     * Holds the page and view lookup tables; both maps are plain LinkedHashMaps with no locking,
     * so concurrent loading and querying is unsynchronised.
     */
    private const val TAG = "ReportConfigManager"
    
    // 使用 LinkedHashMap 保持插入顺序
    private val pageConfigs = LinkedHashMap<String, PageConfig>()
    private val viewConfigs = LinkedHashMap<String, ViewConfig>()
    
    /**
     * 从 assets 目录加载配置
     *
     * @param context 上下文
     * @param fileName 配置文件名，默认为 report_config.json
     */
    fun loadConfig(context: Context, fileName: String = "report_config.json") {
        try {
            val jsonString = readFileFromAssets(context, fileName)
            // A missing file, null context or empty file name all end here with a warning and
            // leave the existing configs untouched.
            if (jsonString.isNullOrEmpty()) {
                PELogUtils.w(TAG, "配置文件不存在或为空: $fileName")
                return
            }
            updateConfigs(jsonString)
            PELogUtils.d(TAG, "配置加载成功: 页面配置${pageConfigs.size}个, View配置${viewConfigs.size}个")
        } catch (e: Exception) {
            PELogUtils.e(TAG, "加载配置文件失败: ${e.message}")
        }
    }
    
    /**
     * 从 assets 读取文件内容
     */
    private fun readFileFromAssets(context: Context?, fileName: String): String? {
        if (context == null || fileName.isEmpty()) {
            return null
        }
        
        return try {
            val inputStream = context.assets.open(fileName)
            val outputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var length: Int
            
            // Reads in 1024-byte chunks until read() returns -1; outputStream.toString() then
            // decodes with the platform default charset.
            while (inputStream.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
            
            outputStream.close()
            // The input stream is only closed on the success path; an exception during read skips
            // this line.
            inputStream.close()
            outputStream.toString()
        } catch (e: Exception) {
            PELogUtils.e(TAG, "读取assets文件失败: ${e.message}")
            null
        }
    }
    
    /**
     * 更新配置
     * 
     * @param jsonData JSON 格式的配置数据
     */
    fun updateConfigs(jsonData: String) {
        try {
            // Parsing happens before the clear, so malformed JSON or a non-object root leaves the
            // previous configs in place.
            val jsonObject = JsonParser().parse(jsonData).asJsonObject
            
            // 清空旧配置
            pageConfigs.clear()
            // Everything after this point replaces configs wholesale; a missing "page" or "view"
            // section leaves that table empty rather than keeping old entries.
            viewConfigs.clear()
            
            // 解析 page 配置
            if (jsonObject.has("page") && jsonObject.get("page").isJsonObject) {
                val pageObj = jsonObject.getAsJsonObject("page")
                for ((key, value) in pageObj.entrySet()) {
                    // asString throws for non-primitive values, which aborts the update midway
                    // with both tables only partly filled.
                    val pageValue = value.asString
                    val config = PageConfig(page = pageValue)
                    pageConfigs[key] = config
                    PELogUtils.d(TAG, "加载页面配置: $key -> page=$pageValue")
                }
            }
            
            // 解析 view 配置
            if (jsonObject.has("view") && jsonObject.get("view").isJsonObject) {
                val viewObj = jsonObject.getAsJsonObject("view")
                for ((key, value) in viewObj.entrySet()) {
                    val blockPath = value.asString
                    val config = ViewConfig(block = blockPath)
                    viewConfigs[key] = config
                    PELogUtils.d(TAG, "加载View配置: $key -> block=$blockPath")
                }
            }
            
            PELogUtils.d(TAG, "配置更新完成: 页面配置${pageConfigs.size}个, View配置${viewConfigs.size}个")
        } catch (e: Exception) {
            PELogUtils.e(TAG, "解析配置数据失败: ${e.message}")
            // Rethrown so direct callers of updateConfigs see the failure; loadConfig catches it.
            throw e
        }
    }
    
    /**
     * 检查 Page 是否存在配置
     * 
     * @param className 页面类名
     * @return 如果存在配置返回 true，否则返回 false
     */
    fun hasPage(className: String): Boolean {
        val exists = pageConfigs.containsKey(className)
        PELogUtils.d(TAG, "检查页面配置: $className -> $exists")
        return exists
    }
    
    /**
     * 检查 View 是否存在配置
     * 
     * @param viewId View ID
     * @return 如果存在配置返回 true，否则返回 false
     */
    fun hasViewId(viewId: String): Boolean {
        val exists = viewConfigs.containsKey(viewId)
        PELogUtils.d(TAG, "检查View配置: $viewId -> $exists")
        return exists
    }
    
    /**
     * 根据类名获取页面名称
     *
     * @param className 页面类名
     * @return 页面名称，如果不存在则返回 null
     */
    fun getPage(className: String): String? {
        val pageName = pageConfigs[className]?.page
        if (pageName == null) {
            PELogUtils.d(TAG, "页面配置不存在: $className")
        } else {
            PELogUtils.d(TAG, "获取页面page值: $className -> $pageName")
        }
        return pageName
    }
    
    /**
     * 根据 ID 获取 View 配置
     * 
     * @param viewId View ID
     * @return View 配置，如果不存在则返回 null
     */
    fun getViewConfig(viewId: String): ViewConfig? {
        val config = viewConfigs[viewId]
        if (config == null) {
            PELogUtils.d(TAG, "View配置不存在: $viewId")
        } else {
            PELogUtils.d(TAG, "获取View配置: $viewId -> block=${config.block}, rseat=${config.defaultRseat}, cont=${config.defaultCont}")
        }
        return config
    }
    
    /**
     * 根据 ID 获取 Block 路径
     * 
     * @param viewId View ID
     * @return Block 路径，如果不存在则返回 null
     */
    fun getBlock(viewId: String): String? {
        return viewConfigs[viewId]?.block
    }
    
    /**
     * 添加页面配置
     * 
     * @param className 页面类名
     * @param config 页面配置
     */
    fun addPageConfig(className: String, config: PageConfig) {
        // Manual additions overwrite same-key entries and are lost on the next updateConfigs,
        // which clears both tables.
        pageConfigs[className] = config
        PELogUtils.d(TAG, "手动添加页面配置: $className -> page=${config.page}")
    }
    
    /**
     * 添加 View 配置
     * 
     * @param viewId View ID
     * @param config View 配置
     */
    fun addViewConfig(viewId: String, config: ViewConfig) {
        viewConfigs[viewId] = config
        PELogUtils.d(TAG, "手动添加View配置: $viewId -> block=${config.block}")
    }
    
    /**
     * 获取所有页面配置
     */
    fun getAllPageConfigs(): Map<String, PageConfig> {
        // Returns a copy, so callers cannot mutate the internal table.
        return pageConfigs.toMap()
    }
    
    /**
     * 获取所有 View 配置
     */
    fun getAllViewConfigs(): Map<String, ViewConfig> {
        return viewConfigs.toMap()
    }
}
