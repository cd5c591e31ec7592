/*
 * Round-trips the workflow designer's files: appends a workflow to the run index and checks that
 * it reads back last with its name, location and display name. It then writes a .page file with a
 * query page and a step page built from demo_person's fields and checks which fields read back as
 * used and required. The page helper and usedIds turn a field selection into a comma list, so a
 * whole page compares as one string. readXMLForWfPageForWeb is expected to keep only the used
 * fields of a step.
 */
package aml.module.tableobejct.bean.frm.xml.wf;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import aml.module.tableobejct.bean.frm.constant.WFConstant;
import aml.module.tableobejct.bean.frm.vo.wf.PageIndexVO;
import aml.module.tableobejct.bean.frm.vo.wf.PageVO;
import aml.module.tableobejct.bean.frm.vo.wf.StepVO;
import aml.module.tableobejct.bean.frm.vo.wf.WFIndexVO;
import aml.module.tableobejct.bean.frm.vo.wf.WFPageVO;
import aml.module.tableobejct.bean.frm.vo.wf.out.TableFieldVO;
import aml.module.tableobejct.bean.frm.vo.wf.out.WFStepVO;
import aml.module.tableobejct.wf.vo.WFPageInfoVO;

/**
 * The designer's workflow files: run.xml and a workflow's .page file written by XMLWrite and read
 * back by XMLReader. The workflow is new (its .page file is deleted afterwards) and run.xml is put
 * back byte for byte.
 */
public class WorkflowFilesTest {

	/** The fields of demo_person, with those of the given ids marked used. */
	private static PageVO page(String doPage, String usedIds) throws Exception {
		PageVO page = new PageVO();
		page.setTable_id("demo_person");
		page.setDo_page(doPage);
		List fields = XMLReader.readXMLForFieldInfo("demo_person");
		for (int i = 0; i < fields.size(); i++) {
			// Marks a clone of each listed field rather than the field itself, making field 3
			// required and every other field optional.
			TableFieldVO f = (TableFieldVO) ((TableFieldVO) fields.get(i)).clone();
			// usedIds carries a comma on both ends, so ,3, cannot match inside ,13,.
			f.setIsUsed(Boolean.valueOf(usedIds.contains("," + f.getField_id() + ",")));
			f.setIsCanNull(Boolean.valueOf(!f.getField_id().equals("3")));
			page.addTableFieldVO(f);
		}
		return page;
	}

	/**
	 * Lists used field ids between commas with ! after required ones, e.g. fields 3 (required) and
	 * 5 give ,3!,5,.
	 */
	private static String usedIds(PageVO page) {
		StringBuffer ids = new StringBuffer(",");
		for (int i = 0; i < page.getTableFieldVOList().size(); i++) {
			TableFieldVO f = (TableFieldVO) page.getTableFieldVOList().get(i);
			if (f.getIsUsed().booleanValue()) {
				ids.append(f.getField_id()).append(f.getIsCanNull().booleanValue() ? "" : "!").append(',');
			}
		}
		return ids.toString();
	}

	@Test
	public void writtenIndexAndPageFileReadBack() throws Exception {
		String name = "t13wf" + System.nanoTime() % 100000000;
		File run = new File(WFConstant.WF_INDEX_URL);
		byte[] shipped = Files.readAllBytes(run.toPath());
		File pageFile = new File(WFConstant.WF_PATH + name + ".page");
		try {
			List index = XMLReader.readXMLForWFIndex();
			WFIndexVO wf = new WFIndexVO();
			wf.setName(name);
			wf.setLocation(name + ".xml");
			wf.setCnName("测试");
			index.add(wf);
			XMLWrite.writeXMLForWFIndex(index);
			index = XMLReader.readXMLForWFIndex();
			// The shipped hire workflow must stay first, so appending keeps the existing order.
			assertEquals("hire", ((WFIndexVO) index.get(0)).getName());
			wf = (WFIndexVO) index.get(index.size() - 1);
			assertEquals(name + "|" + name + ".xml|测试", wf.getName() + "|" + wf.getLocation() + "|" + wf.getCnName());

			WFPageVO wfPage = new WFPageVO();
			PageIndexVO pageIndex = new PageIndexVO();
			pageIndex.setTable_auto_id("demo_person");
			pageIndex.setTable_id("demo_person");
			pageIndex.setDisp_name("人员");
			wfPage.getPageIndexVOList().add(pageIndex);
			wfPage.getQueryPageVOList().add(page("s3", ",3,4,"));
			List step = new ArrayList();
			step.add(page("s2", ",3,5,"));
			wfPage.addStepPageVOList(new Integer(1), step);
			XMLWrite.writeXMLForWFPage(name + ".xml", wfPage);

			WFPageVO back = XMLReader.readXMLForWfPage(name + ".xml");
			assertEquals("人员", ((PageIndexVO) back.getPageIndexVOList().get(0)).getDisp_name());
			// Field 3 was made required here too, yet the expected value has no !, so required
			// marks are checked only on the step page.
			assertEquals(",3,4,", usedIds((PageVO) back.getQueryPageVOList().get(0)));
			PageVO stepPage = (PageVO) back.getStepPageVOList(new Integer(1)).get(0);
			assertEquals("s2", stepPage.getDo_page());
			assertEquals(",3!,5,", usedIds(stepPage));

			WFPageInfoVO web = XMLReader.readXMLForWfPageForWeb(name);
			StepVO webStep = (StepVO) web.getStepVOList().get(0);
			assertEquals(new Integer(1), webStep.getId());
			// Step page s2 used fields 3 and 5, so the web view is expected to hold just those 2
			// fields.
			assertEquals(2, ((PageVO) webStep.getPageVOList().get(0)).getTableFieldVOList().size());
		} finally {
			Files.write(run.toPath(), shipped);
			pageFile.delete();
		}
	}

	@Test
	public void stepsOfTheWorkflowDefinitionAreListed() throws Exception {
		// The hire definition is expected to have two steps, with step id 1 first.
		List steps = XMLReader.readXMLForWfStep("hire/hire.xml");
		assertEquals(2, steps.size());
		assertEquals(new Integer(1), ((WFStepVO) steps.get(0)).getStep_id());
		assertEquals("填写", ((WFStepVO) steps.get(0)).getStep_name());
		assertEquals("审核", ((WFStepVO) steps.get(1)).getStep_name());
	}
}
