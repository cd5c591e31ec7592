/*
 * Imports a delimited text file into a database table. Lines come from TxtFileReader, and the
 * ConfigVO is looked up by table name. Each line becomes a map from field name to typed value, and
 * the whole list goes to TableObjectDAO in one call, along with the delete flag and field names.
 * Both importToDB overloads follow this same order of read, lookup, convert and insert.
 */
package aml.module.dbinterface.infile.bean;

import aml.module.dbinterface.infile.InputFile;
import aml.module.tableobejct.dao.TableObjectDAO;
import aml.module.tableobejct.dao.entity.TableObjectDAOEntity;
import aml.util.TypeSwitch;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tellhow.exception.SysException;

public class InputFileBean implements InputFile {

	/**
	 * One DAO per bean instance, used only for the batch insert.
	 */
	private TableObjectDAO tableObjectDAO = new TableObjectDAOEntity();

	private void insertRecord(List mapList,ConfigVO configVO) {
		tableObjectDAO.insertRecord(configVO.getTable_name(),mapList ,configVO.getIs_delete_data(),configVO.getField_names());
		
	}
	
	private List switchLineMapList(List lineStringList,ConfigVO configVO)
	{
		String delimiters = configVO.getText_delimiter();
		String [] fieldName = configVO.getField_names();
		String [] fieldType = configVO.getField_types();
		Integer [] fieldPosition = configVO.getField_positions();
		List lineMapList = new ArrayList();
		int beginRow = 0;
		// With header filtering on, index 0 is skipped.
		if(configVO.getIs_filter_first_row()){
			beginRow = 1;
		}
		for (int i = 0; i < lineStringList.size(); i++) {
			if(!(beginRow<=i)){
				continue;
			}
			Map rowMap = new HashMap();
			String lineString = (String) lineStringList.get(i);
			// Only truly empty lines are skipped; a line of spaces is still split and checked.
			if(lineString.equals("")){
				continue;
			}
			// 末尾补空格，避免split丢弃末尾的空字段
			lineString = new StringBuffer().append(lineString).append(" ").toString();
			// split treats the delimiter as a regular expression, so a configured "|" or "." must
			// be escaped.
			String [] lineArray = lineString.split(delimiters);
			for (int y = 0; y < fieldPosition.length; y++) {
				int position = fieldPosition[y].intValue();
				// The error reports the zero-based list index i, which counts the header and
				// skipped lines.
				if(position>=lineArray.length){
					throw new SysException(new StringBuffer().append("数据格式错误:第").append(i).append("行数据总字段数小于需取的字段位置数").toString());
				}
				String value = lineArray[position];
				// Only the last element carries the padding space. "a,b" becomes "a,b ", which
				// splits to ["a","b "], and position 1 yields "b". A trailing "a," yields "".
				if(position==lineArray.length-1){
					value =value.substring(0, value.length()-1);
				}
				
				// TypeSwitch turns the raw text into an object of the configured type.
				Object fieldValue = TypeSwitch.getFieldObject(fieldName[y], value,
						fieldType[y], true);
				rowMap.put(fieldName[y], fieldValue);
			}
			//分析数据准备入库
			lineMapList.add(rowMap);
		}
		return lineMapList;

	}
	
	/**
	 * 把字符串集合批量入到表中
	 */
	public void importToDB(InputStream in, String dbTableName) {
		List lineStringList = TxtFileReader.read(in);
		ConfigVO configVO = ConfigXMLReader.getConfigVO(dbTableName);
		List lineMapList = switchLineMapList(lineStringList,configVO);
		insertRecord(lineMapList ,configVO);
	}
	
	public void importToDB(String txtFileUrl, String dbTableName) {
		List lineStringList = TxtFileReader.read(txtFileUrl);
		ConfigVO configVO = ConfigXMLReader.getConfigVO(dbTableName);
		List lineMapList = switchLineMapList(lineStringList,configVO);
		insertRecord(lineMapList ,configVO);
	}

	/**
	 * Runs one import with a fixed file name and table name.
	 */
	public static void main(String[] args) {
		InputFileBean inputFileBean = new InputFileBean();
		inputFileBean.importToDB("bbbb.txt","marcket_house.bbbb");
	}
}
