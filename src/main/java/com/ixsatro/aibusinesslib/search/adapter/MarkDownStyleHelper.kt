/*
 * Configures how AI search answers are rendered as Markdown and handles clicks inside them.
 * getDefStyles takes the library's default MarkdownStyles and sets font sizes, colors and spacing
 * for headings, paragraphs, quotes, tables, links, footnotes and rules, using dip values and theme
 * color resources from the given Context. getDefElementClickEventCallback builds a click callback
 * that passes only link clicks on to a PEAiSearchListener. changeMContent unwraps ```markdown
 * fenced blocks in an answer so their inner text is joined back into the surrounding text. The
 * remaining members are fixed sample Markdown strings, and the object keeps no mutable state.
 */
package com.ixsatro.aibusinesslib.search.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.ixsatro.aibusinesslib.search.view.PEAiSearchListener
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchViewModel
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.ai.logger.PEAISearchLogger
import com.ixsatro.markdown.lib.core.afm.styles.MarkdownStyles
import com.ixsatro.markdown.lib.fluid.markdown.markdown.ElementClickEventCallback
import com.ixsatro.markdown.lib.fluid.markdown.markdown.html.SpanTextClickableSpan
import com.ixsatro.markdown.lib.fluid.markdown.markdown.model.EventModel
import com.ixsatro.ui.lib.R

/**
 * A singleton with no mutable fields, so its helpers can be called from any caller without setup;
 * only getDefStyles needs a Context.
 */
object MarkDownStyleHelper {
    /**
     * Changes the object returned by MarkdownStyles.getDefaultStyles() in place through chained
     * setters and returns that same object. Every size is a dip value passed to
     * PEScreenUtils.dip2px with the given context, and every color is a resource id resolved
     * through getPeColor.
     */
    fun getDefStyles(context: Context): MarkdownStyles {
        val defaultStyles = MarkdownStyles.getDefaultStyles()
        // titleStyles() is indexed 0 through 5 here, so the list must hold at least six entries or
        // an IndexOutOfBoundsException is thrown. The dip sizes step down as 19, 19, 18, 18, 18,
        // 17, and each entry gets sizeType(1) before its fontSize.
        defaultStyles.titleStyles()[0].sizeType(1).fontSize(
            PEScreenUtils.dip2px(context, 19)
        )
        defaultStyles.titleStyles()[1].sizeType(1).fontSize(
            PEScreenUtils.dip2px(context, 19)
        )
        defaultStyles.titleStyles()[2].sizeType(1).fontSize(
            PEScreenUtils.dip2px(context, 18)
        )
        defaultStyles.titleStyles()[3].sizeType(1).fontSize(
            PEScreenUtils.dip2px(context, 18)
        )
        defaultStyles.titleStyles()[4].sizeType(1).fontSize(
            PEScreenUtils.dip2px(context, 18)
        )
        defaultStyles.titleStyles()[5].sizeType(1).fontSize(
            PEScreenUtils.dip2px(context, 17)
        )
        // Body text uses 17 dip, the same as the smallest title, with 16 dip between paragraphs.
        defaultStyles.paragraphStyle()
            .fontSize(PEScreenUtils.dip2px(context, 17))
            .paragraphSpacing(PEScreenUtils.dip2px(context, 16)) //设置段落间距
        // The quote text color and the left bar color come from two different resources, so each
        // can be changed on its own.
        defaultStyles.blockQuoteStyle().fontColor(
            getPeColor(context, R.color.pec331100)
        ) //设置引用样式文字颜色
            .lineColor(getPeColor(context, R.color.pec250701)) //设置引用样式左边竖线颜色
            .fontSize(PEScreenUtils.dip2px(context, 17)) //设置引用样式字体大小
        // The header background is set only on the header; header and body fonts both use 17 dip.
        defaultStyles.tableStyle()
            .headerBackgroundColor(
                getPeColor(
                    context,
                    R.color.pec210901
                )
            ) //设置表格表头背景色
            .headerFontSize(
                PEScreenUtils.dip2px(
                    context,
                    17
                )
            ).bodyFontSize(PEScreenUtils.dip2px(context, 17)) //设置表格字体大小
        // Links share the pec000201 color with footnotes, and underline(true) also sets them apart
        // from body text.
        defaultStyles.linkStyle().fontColor(getPeColor(context, R.color.pec000201)) //设置链接样式
            .underline(true)
        // footnoteStyle is read as a property, not a call like the other styles, and it is then
        // configured with the same chained setters.
        defaultStyles.footnoteStyle
            .textColor(getPeColor(context, R.color.pec000201))
            .fontSize(PEScreenUtils.dip2px(context, 17))
        // Only the color of horizontal rules is changed; their other settings keep the library
        // defaults.
        defaultStyles.horizonRuleStyle()
            .setColor(getPeColor(context, R.color.pec330100))
        return defaultStyles
    }
    /**
     * colorInt is a color resource id, not a packed ARGB value. ContextCompat.getColor resolves it
     * against the context's resources and theme and throws Resources.NotFoundException if the id
     * does not exist.
     */
    private fun getPeColor(context: Context, colorInt: Int): Int {
        return ContextCompat.getColor(context, colorInt)
    }

    private fun getColor(colorStr: String): Int {
        return Color.parseColor(colorStr)
    }
    /**
     * Each call returns a new anonymous callback that holds sListener. Of its handlers, only
     * onLinkClicked reaches the listener.
     */
    fun getDefElementClickEventCallback(
        sListener: PEAiSearchListener
    ): ElementClickEventCallback {
        return object : ElementClickEventCallback {
            /**
             * Footnote clicks are received and dropped; nothing is forwarded.
             */
            override fun onFootnoteClicked(index: String) {

            }

            /**
             * Image clicks, with or without a url or description, cause no action.
             */
            override fun onImageClicked(url: String?, description: String?) {

            }

            /**
             * Reads the target from the "link" key of params. If params is null or has no such
             * key, url is null, the log shows "url=null" and the listener is not called.
             */
            override fun onLinkClicked(params: Map<String, *>?): Boolean {
                // The `as String?` cast allows null but throws ClassCastException if the "link"
                // value is present and is not a String.
                val url = params?.get("link") as String?
                PEAISearchLogger.d(
                    "dev PEAiSearchActivity",
                    "PEAiSearchAdapter ElementClickEventCallback onLinkClicked url=" + url
                )
                // Only a non-null url reaches sListener.onLinkClick, so the listener never
                // receives null.
                url?.let {
                    sListener.onLinkClick(it)
                }
                // Returns true on every path, whether or not a url was found or forwarded.
                return true
            }

            /**
             * Exposure event models are received and ignored.
             */
            override fun exposureSpmBehavior(models: List<EventModel>?) {
            }

            /**
             * Returns true without reading any argument, so the view, link, entity id and span
             * type have no effect.
             */
            override fun onTextClickableSpanClicked(
                widget: View?,
                link: String?,
                entityID: String?,
                type: SpanTextClickableSpan.ClickableTextType?
            ): Boolean {
                return true
            }

        }
    }

    val test111 = "AI 回答: # 曼城与皇马球员数据对比分析\n" +
            "\n" +
            "在2025年欧冠赛季的两场关键对决中，曼城与皇马展现了高水平的竞技状态。以下是双方主要球员的表现对比：\n" +
            "\n" +
            "## 比赛概况\n" +
            "- **第一回合**：2025年2月12日，曼城主场2:3负于皇马\n" +
            "- **第二回合**：2025年AI 回答: # 曼城与皇马球员数据对比分析\n" +
            "\n" +
            "在2025年欧冠赛季的两场关键对决中，曼城与皇马展现了高水平的竞技状态。以下是双方主要球员的表现对比：\n" +
            "\n" +
            "## 比赛概况\n" +
            "- **第一回合**：2025年2月12日，曼城主场2:3负于皇马\n" +
            "- **第二回合**：2025年2月20日，皇马主场3:1战胜曼城\n" +
            "\n" +
            "## 关键球员表现对比\n" +
            "\n" +
            "| 球员 | 出场次数 | 总进球 | 助攻 | 射门/场均 | 评分均值 |\n" +
            "|------|----------|--------|------|-----------|----------|\n" +
            "| 姆巴佩(皇马) | 2 | 4 | 0 | 6.0 | 8.6 |\n" +
            "| 哈兰德(曼城) | 1 | 2 | 0 | 5.0 | 7.7 |\n" +
            "| 贝林厄姆(皇马) | 2 | 1 | 0 | 2.0 | 7.3 |\n" +
            "| 罗德里戈(皇马) | 1 | 0 | 1 | 3.0 | 7.7 |\n" +
            "| 格瓦迪奥尔(曼城) | 1 | 0 | 1 | 2.0 | 7.0 |\n" +
            "\n" +
            "## 技术统计对比\n" +
            "\n" +
            "### 进攻端表现\n" +
            "| 指标 | 皇马(两场合计) | 曼城(两场合计) |\n" +
            "|------|----------------|----------------|\n" +
            "| 总进球 | 6 | 3 |\n" +
            "| 射门次数 | 35 | 23 |\n" +
            "| 射正次数 | 16 | 8 |\n" +
            "| 关键传球 | 29 | 16 |\n" +
            "| 控球率均值 | 47% | 53% |\n" +
            "\n" +
            "### 防守与组织\n" +
            "| 指标 | 皇马(两场合计) | 曼城(两场合计) |\n" +
            "|------|----------------|----------------|\n" +
            "| 传球成功率 | 89.5% | 91.2% |\n" +
            "| 抢断次数 | 31 | 28 |\n" +
            "| 拦截次数 | 8 | 9 |\n" +
            "| 解围次数 | 26 | 29 |\n" +
            "| 丢失球权 | 166 | 159 |\n" +
            "\n" +
            "## 核心球员亮点\n" +
            "\n" +
            "**姆巴佩**在两回合比赛中大放异彩，特别是在第二回合上演帽子戏法，以9.7分的单场最高评分主导了比赛。\n" +
            "\n" +
            "**哈兰德**虽然只参加了一场比赛，但通过点球和运动战各入一球，展现了其作为顶级射手的能力。\n" +
            "\n" +
            "**贝林厄姆**在中场的全面表现值得称赞，在攻防两端都有重要贡献，特别是在进攻组织方面。\n" +
            "\n" +
            "总体来看，尽管曼城在控球率上占据优势，但皇马在射门效率和关键时刻的把握能力上更胜一筹，这主要得益于姆巴佩等攻击手的出色发挥。\n" +
            "\n" +
            "<rel_id>m_590c9adc4a5b44e2991b2b4b15104fc7</rel_id>2月20日，皇马主场3:1战胜曼城\n" +
            "\n" +
            "## 关键球员表现对比\n" +
            "\n" +
            "| 球员 | 出场次数 | 总进球 | 助攻 | 射门/场均 | 评分均值 |\n" +
            "|------|----------|--------|------|-----------|----------|\n" +
            "| 姆巴佩(皇马) | 2 | 4 | 0 | 6.0 | 8.6 |\n" +
            "| 哈兰德(曼城) | 1 | 2 | 0 | 5.0 | 7.7 |\n" +
            "| 贝林厄姆(皇马) | 2 | 1 | 0 | 2.0 | 7.3 |\n" +
            "| 罗德里戈(皇马) | 1 | 0 | 1 | 3.0 | 7.7 |\n" +
            "| 格瓦迪奥尔(曼城) | 1 | 0 | 1 | 2.0 | 7.0 |\n" +
            "\n" +
            "## 技术统计对比\n" +
            "\n" +
            "### 进攻端表现\n" +
            "| 指标 | 皇马(两场合计) | 曼城(两场合计) |\n" +
            "|------|----------------|----------------|\n" +
            "| 总进球 | 6 | 3 |\n" +
            "| 射门次数 | 35 | 23 |\n" +
            "| 射正次数 | 16 | 8 |\n" +
            "| 关键传球 | 29 | 16 |\n" +
            "| 控球率均值 | 47% | 53% |\n" +
            "\n" +
            "### 防守与组织\n" +
            "| 指标 | 皇马(两场合计) | 曼城(两场合计) |\n" +
            "|------|----------------|----------------|\n" +
            "| 传球成功率 | 89.5% | 91.2% |\n" +
            "| 抢断次数 | 31 | 28 |\n" +
            "| 拦截次数 | 8 | 9 |\n" +
            "| 解围次数 | 26 | 29 |\n" +
            "| 丢失球权 | 166 | 159 |\n" +
            "\n" +
            "## 核心球员亮点\n" +
            "\n" +
            "**姆巴佩**在两回合比赛中大放异彩，特别是在第二回合上演帽子戏法，以9.7分的单场最高评分主导了比赛。\n" +
            "\n" +
            "**哈兰德**虽然只参加了一场比赛，但通过点球和运动战各入一球，展现了其作为顶级射手的能力。\n" +
            "\n" +
            "**贝林厄姆**在中场的全面表现值得称赞，在攻防两端都有重要贡献，特别是在进攻组织方面。\n" +
            "\n" +
            "总体来看，尽管曼城在控球率上占据优势，但皇马在射门效率和关键时刻的把握能力上更胜一筹，这主要得益于姆巴佩等攻击手的出色发挥。\n" +
            "\n" +
            "<rel_id>m_590c9adc4a5b44e2991b2b4b15104fc7</rel_id>"
    /**
     * Interpolated through $image into mockResponse2 and mockResponse, once in an HTML img tag and
     * once in Markdown image syntax, so the same picture is shown both ways.
     */
    val image = "https://gw.alipayobjects.com/zos/bmw-prod/4c49eb9a-88c1-4bd2-afa3-d3054331e983/kvgaht9k_w849_h375.png"
    /**
     * The first of four short fragments: headings at three levels and a bold question, with no
     * newline at the end. testAnswer2 and testAnswer3 each start with a newline followed by
     * paragraph or list text, and testAnswer4 is a three-column pipe table.
     */
    val testAnswer1 = """# 你问的是：AAAA
这是逐字渲染效果演示，包含多种Markdown元素：
# Heading 1
## Heading 2
### Heading 3
**哈兰德是谁？**"""
    val testAnswer2 = "\n" +
            "埃尔林·哈兰德（Erling Haaland）是挪威职业足球运动员，司职中锋，现效力于英超曼彻斯特城俱乐部，也被认为是当今世界足坛最具统治力的射手之一。\n" +
            "根据知识库信息：\n" +
            "- 哈兰德在2021年荣膺**金童奖**（Golden Boy），该奖项授予年度表现最出色的21岁以下欧洲球员，此前获奖者包括梅西、阿圭罗、姆巴佩、姆巴佩、贝林厄姆等未来巨星。"
    val testAnswer3 = "\n" +
            "- 他以强大的身体素质、恐怖的进球效率和冷静的射门能力著称，擅长在关键比赛中破门。\n" +
            "- 哈兰德并不依赖花哨的技术，而是以高效的跑位、爆发力和终结能力闻名，被认为是能“长时间保持顶级状态”的球员。"
    /**
     * The raw string starts with a newline, so the table header row begins on its own line.
     */
    val testAnswer4 = """
| 表头1 | 表头2 | 表头3 |
|-------|-------|-------|
| 内容1 | 内容2 | 内容3 |
| 内容4 | 内容5 | 内容6 |"""
    /**
     * Not passed through trimIndent; its lines already start at column 0, so each Markdown line
     * keeps its own leading characters, including the "| " of the table rows.
     */
    val mockResponse1 = """# 你问的是：AAAA

这是逐字渲染效果演示，包含多种Markdown元素：
# Heading 1
## Heading 2
### Heading 3
**哈兰德是谁？**

埃尔林·哈兰德（Erling Haaland）是挪威职业足球运动员，司职中锋，现效力于英超曼彻斯特城俱乐部，也被认为是当今世界足坛最具统治力的射手之一。
根据知识库信息：
- 哈兰德在2021年荣膺**金童奖**（Golden Boy），该奖项授予年度表现最出色的21岁以下欧洲球员，此前获奖者包括梅西、阿圭罗、姆巴佩、姆巴佩、贝林厄姆等未来巨星。
- 他以强大的身体素质、恐怖的进球效率和冷静的射门能力著称，擅长在关键比赛中破门。
- 哈兰德并不依赖花哨的技术，而是以高效的跑位、爆发力和终结能力闻名，被认为是能“长时间保持顶级状态”的球员。
- 哈兰德在2021年荣膺**金童奖**（Golden Boy），该奖项授予年度表现最出色的21岁以下欧洲球员，此前获奖者包括梅西、阿圭罗、姆巴佩、姆巴佩、贝林厄姆等未来巨星。
- 他以强大的身体素质、恐怖的进球效率和冷静的射门能力著称，擅长在关键比赛中破门。
- 哈兰德并不依赖花哨的技术，而是以高效的跑位、爆发力和终结能力闻名，被认为是能“长时间保持顶级状态”的球员。
- 哈兰德在2021年荣膺**金童奖**（Golden Boy），该奖项授予年度表现最出色的21岁以下欧洲球员，此前获奖者包括梅西、阿圭罗、姆巴佩、姆巴佩、贝林厄姆等未来巨星。
- 他以强大的身体素质、恐怖的进球效率和冷静的射门能力著称，擅长在关键比赛中破门。
- 哈兰德并不依赖花哨的技术，而是以高效的跑位、爆发力和终结能力闻名，被认为是能“长时间保持顶级状态”的球员。
- 哈兰德在2021年荣膺**金童奖**（Golden Boy），该奖项授予年度表现最出色的21岁以下欧洲球员，此前获奖者包括梅西、阿圭罗、姆巴佩、姆巴佩、贝林厄姆等未来巨星。
- 他以强大的身体素质、恐怖的进球效率和冷静的射门能力著称，擅长在关键比赛中破门。
- 哈兰德并不依赖花哨的技术，而是以高效的跑位、爆发力和终结能力闻名，被认为是能“长时间保持顶级状态”的球员。
---
### 表格测试
| 表头1 | 表头2 | 表头3 |
|-------|-------|-------|
| 内容1 | 内容2 | 内容3 |
| 内容4 | 内容5 | 内容6 |"""

    /**
     * trimIndent drops the first and last lines if they are blank and removes the smallest common
     * indent, ignoring blank lines when it measures that indent. Inside this raw string, \" and \n
     * stay as literal backslash characters; only $image is substituted.
     */
    val mockResponse2 = """


- 项目列表1
- 项目列表2

**加粗文本** 和 *斜体文本*

> 这是第一段引用内容
> 在每行开头添加>符号
> 跨越多行时需保持格式一致


> 第一层引用
>> 第二层引用（嵌套示例）

### html图片展示
<img src=\"$image\" width=\"100%\" height=\"auto\"></img>
### native图片展示
![alt]($image)



### 表格式例
| HEADER | HEADER | HEADER |
|:----:|:----:|:----:|
|   测试  |   测试   |   测试   |
|   测试  |   测试   |  测测测12345试测试测试   |
|   测试  |   测试   |   123445   |
|   测试  |   测试   |   (650) 555-1212   |
|   测试  |   测试   |   mail@ma.il   |
|   测试  |   测试   |   some text that goes here is very very very very important [link](https://noties.io/Markwon)   |

测试表格下方和下方的链接
[link link](https://link.link)



      

[链接示例](https://example.com)

### 这是html展示
<span style="background-color: #ff0000;">this has red background</span> and then
this <span style="color: #00ff00;">is green</span>

Hey! [[my text]] here and what to do with it?\n\n
[[at the beginning]] of a line with [links](#) disabled

### 代码块示例：这是Kotlin代码示例
```java
final int i = 0;
final Type t = Type.init()
.filter(i -> i.even)
.first(null);
```

以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
        """.trimIndent()

    /**
     * A bold question, paragraphs, a three-item list and a two-column table under a level-3
     * heading, with trimIndent removing the surrounding blank lines and the indent of the closing
     * quotes.
     */
    val mockResponse3 = """
**哈兰德是谁？**

埃尔林·哈兰德（Erling Haaland）是挪威职业足球运动员，司职中锋，现效力于英超曼彻斯特城俱乐部，也被认为是当今世界足坛最具统治力的射手之一。

根据知识库信息：
- 哈兰德在2021年荣膺**金童奖**（Golden Boy），该奖项授予年度表现最出色的21岁以下欧洲球员，此前获奖者包括梅西、阿圭罗、姆巴佩、姆巴佩、贝林厄姆等未来巨星。
- 他以强大的身体素质、恐怖的进球效率和冷静的射门能力著称，擅长在关键比赛中破门。
- 哈兰德并不依赖花哨的技术，而是以高效的跑位、爆发力和终结能力闻名，被认为是能“长时间保持顶级状态”的球员。

### 职业生涯亮点（简要）：
| 项目 | 内容 |
|------|------|
| 出生日期 | 2000年7月21日 |
| 国籍 | 挪威 |
| 当前俱乐部 | 曼彻斯特城（英超） |
| 主要位置 | 中锋 |
| 重要荣誉 | 英超冠军、欧冠冠军（2023）、金童奖（2021） |
| 特点 | 强壮体格、高速插上、精准射术、禁区杀手 |
    """.trimIndent()

    /**
     * Repeats the same list block three times, each with a blank line after its first item, and
     * ends with a two-column table.
     */
    val mockResponse4 = """
**哈兰德是谁？**

埃尔林·哈兰德（Erling Haaland）是挪威职业足球运动员，司职中锋，现效力于英超曼彻斯特城俱乐部，也被认为是当今世界足坛最具统治力的射手之一。

根据知识库信息：
- 哈兰德在2021年荣膺**金童奖**（Golden Boy），该奖项授予年度表现最出色的21岁以下欧洲球员，此前获奖者包括梅西、阿圭罗、姆巴佩、姆巴佩、贝林厄姆等未来巨星。

- 他以强大的身体素质、恐怖的进球效率和冷静的射门能力著称，擅长在关键比赛中破门。
- 哈兰德并不依赖花哨的技术，而是以高效的跑位、爆发力和终结能力闻名，被认为是能“长时间保持顶级状态”的球员。

根据知识库信息：
- 哈兰德在2021年荣膺**金童奖**（Golden Boy），该奖项授予年度表现最出色的21岁以下欧洲球员，此前获奖者包括梅西、阿圭罗、姆巴佩、姆巴佩、贝林厄姆等未来巨星。

- 他以强大的身体素质、恐怖的进球效率和冷静的射门能力著称，擅长在关键比赛中破门。
- 哈兰德并不依赖花哨的技术，而是以高效的跑位、爆发力和终结能力闻名，被认为是能“长时间保持顶级状态”的球员。

根据知识库信息：
- 哈兰德在2021年荣膺**金童奖**（Golden Boy），该奖项授予年度表现最出色的21岁以下欧洲球员，此前获奖者包括梅西、阿圭罗、姆巴佩、姆巴佩、贝林厄姆等未来巨星。

- 他以强大的身体素质、恐怖的进球效率和冷静的射门能力著称，擅长在关键比赛中破门。
- 哈兰德并不依赖花哨的技术，而是以高效的跑位、爆发力和终结能力闻名，被认为是能“长时间保持顶级状态”的球员。### 职业生涯亮点（简要）：
| 项目 | 内容 |
|------|------|
| 出生日期 | 2000年7月21日 |
| 国籍 | 挪威 |
| 当前俱乐部 | 曼彻斯特城（英超） |
| 主要位置 | 中锋 |
    """.trimIndent()

    /**
     * Covers the widest range of elements in one string: ATX and setext headings, footnote
     * references [^1][^2], single and nested quotes, an HTML image beside a Markdown image, a
     * centered table, inline HTML spans with styles, [[...]] brackets, a fenced java block and a
     * long run of repeated closing lines.
     */
    val mockResponse = """
# 你问的是：AAAA

这是逐字渲染效果演示，包含多种Markdown元素：
# Heading 1
## Heading 2
### Heading 3

Heading level 1
===============

Heading level 2
---------------

- 项目列表1
- 项目列表2

**加粗文本** 和 *斜体文本*

这是一个脚注示例[^1][^2].

> 这是第一段引用内容
> 在每行开头添加>符号
> 跨越多行时需保持格式一致


> 第一层引用
>> 第二层引用（嵌套示例）

### html图片展示
<img src=\"$image\" width=\"100%\" height=\"auto\"></img>
### native图片展示
![alt]($image)

### 表格式例
| HEADER | HEADER | HEADER |
|:----:|:----:|:----:|
|   测试  |   测试   |   测试   |
|   测试  |   测试   |  测测测12345试测试测试   |
|   测试  |   测试   |   123445   |
|   测试  |   测试   |   (650) 555-1212   |
|   测试  |   测试   |   mail@ma.il   |
|   测试  |   测试   |   some text that goes here is very very very very important [link](https://noties.io/Markwon)   |

测试表格下方和下方的链接
[link link](https://link.link)


      

[链接示例](https://example.com)

### 这是html展示
<span style="background-color: #ff0000;">this has red background</span> and then
this <span style="color: #00ff00;">is green</span>

Hey! [[my text]] here and what to do with it?\n\n
[[at the beginning]] of a line with [links](#) disabled

### 代码块示例：这是Kotlin代码示例
```java
final int i = 0;
final Type t = Type.init()
.filter(i -> i.even)
.first(null);
```

以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
以上就是完整的演示内容。\n
        """.trimIndent()


    /**
     * 提取```markdown ... ```代码块中的内容，去掉包裹标记后与代码块之外的文本按原顺序拼接返回；
     * 没有匹配到代码块时原样返回。
     */
    fun changeMContent(content: String): String {
        // The lazy (.*?) with DOT_MATCHES_ALL ends each match at the first ``` after the opening
        // tag, across line breaks. IGNORE_CASE lets ```Markdown or ```MARKDOWN match too; each
        // spelling is still 11 characters long, and the strip below relies on that length.
        val regex = Regex("```markdown(.*?)```", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
        val findAll = regex.findAll(content).toList()
        if(findAll.isEmpty()) return content
        // Splits the input into ordered parts: type 0 for plain text between fences and type 1 for
        // a whole fenced block, with its markers still attached.
        val list = ArrayList<PEAiSearchViewModel.RecSplitResult>()
        // Index of the first character not yet copied into the list; it advances past each match.
        var above = 0
        findAll.forEachIndexed { _, matchResult ->
            //匹配```markdown```以上的内容
            val str = content.substring(above, matchResult.range.first)
            // Text made only of whitespace between two fences, or before the first fence, is
            // dropped. For example, "```markdown\nA\n```\n\n```markdown\nB\n```" gives
            // "\nA\n\nB\n" with no blank line between the two blocks.
            if(str.isNotEmpty() && str.trim().isNotEmpty()){
                list.add(PEAiSearchViewModel.RecSplitResult(str, 0))
            }
            //匹配```markdown```多行的内容
            val fencedBlock = content.substring(matchResult.range.first, matchResult.range.last + 1)
            list.add(PEAiSearchViewModel.RecSplitResult(fencedBlock, 1))
            //匹配```markdown```以下的内容
            above = matchResult.range.last + 1
        }
        //收尾```markdown```以下的内容
        val str = content.substring(above)
        if(str.isNotEmpty() && str.trim().isNotEmpty()){
            list.add(PEAiSearchViewModel.RecSplitResult(str, 0))
        }

        //组装数据
        val stringBuffer = StringBuffer()
        list.forEach {
            if(it.type == 1){
                //匹配到```markdown```后，直接移除11-3
                val substring = it.data.substring(11, it.data.length - 3)
                stringBuffer.append(substring)
            }else{
                //如果不为```markdown```的内容，则直接拼装返回
                stringBuffer.append(it.data)
            }
        }
        // Returns a new string even when only one block matched; the no-match case already
        // returned the input unchanged.
        return stringBuffer.toString()
    }

}
