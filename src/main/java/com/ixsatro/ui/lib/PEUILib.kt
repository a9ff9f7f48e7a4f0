/*
 * Holds the host proxy that the UI library reads its font changer, theme and debug flag from.
 * setHostProxy must run before any getter, since the backing property is lateinit. The object also
 * carries two HTML page templates, light and dark, that share the same placeholders.
 */
package com.ixsatro.ui.lib

import android.app.Activity
import com.ixsatro.ui.lib.host.PEFontChangerContract
import com.ixsatro.ui.lib.host.PEThemeContract
import com.ixsatro.ui.lib.host.PEUIHostContract

object PEUILib {

    /**
     * Reading this before setHostProxy throws UninitializedPropertyAccessException. The property
     * is public, so it can also be assigned directly.
     */
    lateinit var _host: PEUIHostContract

    fun setHostProxy(host: PEUIHostContract) {
        this._host = host;
    }

    /**
     * The value is fetched from the host on every call and is not cached, so replacing the host
     * takes effect at once.
     */
    fun getFontChanger(): PEFontChangerContract {
        return _host.fontChanger
    }

    fun getTheme(): PEThemeContract {
        return _host.theme
    }

    fun isDebug(): Boolean {
        return _host.isDebug()
    }

    fun changeScreen(
        activity: Activity?,
        isToLandscape: Boolean?,
        reverse: Boolean?,
        isExtendStatus: Boolean?
    ) {

    }

    const val H5_DEF = """<html>
    
    <head>
    	<meta charset="utf-8">  
    	<meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
        <style>
            html, body, div, dl, dt, dd, ul, ol, li,h1, h2, h3, h4, h5, h6, pre, code,form, fieldset, legend, input, button,
            textarea, p, blockquote, th, td,video,audio,article,img{ margin: 0px; padding: 0px;font-family: 'Microsoft yahei';font-size: 100%;color:black;background-color: white;}
            ul,ol,li {list-style-type: none}
            a {text-decoration: none;color: black;}
            input img {border: none;}
            .clear {height: 0px;overflow: hidden;clear: both;}
            .news {padding:0.75rem 0;}
            img {width: 100%;display: block;margin: 0 0 0.75rem; } /**/
            .news p{font-size:text_font;line-height:line_height;margin-bottom: 0.75rem; color: rgba(0,0,0,0.95);}
            .news p img {
                margin: 0;
            }
            * { -webkit-tap-highlight-color: rgba(0, 0, 0, 0); }
        </style>
    </head>
    <body>
        <div id="contentDiv" style="">
            <article class="news">
 <!--                <p id="news_content">-->
                <<replace>>
<!--                </p >-->
            </article>
        </div>
    </body>
</html>"""

    /**
     * Dark variant of the same page with white text on black. The paragraph text uses 0.95 alpha
     * white. It has the same placeholders as the light template, so the same substitution works
     * for both.
     */
    const val H5_DARK = """<html>
    
    <head>
    	<meta charset="utf-8">  
    	<meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
        <style>
            html, body, div, dl, dt, dd, ul, ol, li,h1, h2, h3, h4, h5, h6, pre, code,form, fieldset, legend, input, button,
            textarea, p, blockquote, th, td,video,audio,article,img{ margin: 0px; padding: 0px;font-family: 'Microsoft yahei';font-size: 100%;color:white;background-color: black;}
            ul,ol,li {list-style-type: none}
            a {text-decoration: none;color: white;}
            input img {border: none;}
            .clear {height: 0px;overflow: hidden;clear: both;}
            .news {padding:0.75rem 0;}
            img {width: 100%;display: block;margin: 0 0 0.75rem; } /**/
            .news p{font-size: text_font;line-height: line_height;margin-bottom: 0.75rem;color: rgba(255,255,255,0.95);}
            .news p img {
                margin: 0;
            }
            * { -webkit-tap-highlight-color: rgba(0, 0, 0, 0); }
        </style>
    </head>
    <body>
        <div id="contentDiv" style="">
            <article class="news">
 <!--                <p id="news_content">-->
                <<replace>>
<!--                </p >-->
            </article>
        </div>
    </body>
</html>"""

}
