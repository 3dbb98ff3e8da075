/*
 * Contract for reading FilterMsg entries from a stream and writing a list back out as text.
 */
package com.bf.sgs.xml;

import com.bf.sgs.info.FilterMsg;

import java.io.InputStream;
import java.util.List;

public interface FilterParser {

	List<FilterMsg> parse(InputStream is) throws Exception;

	String serialize(List<FilterMsg> filters) throws Exception;
}
