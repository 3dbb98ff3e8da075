/*
 * Holds a character configuration together with its tool information.
 */
package com.bf.sgs.dialog;

import com.bf.sgs.ChrCfg;
import com.bf.sgs.info.ToolsInfo;

class ChrCfgWithToolsInfo {
	ChrCfg cfg;
	ToolsInfo toolsInfo;

}
