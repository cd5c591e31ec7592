/*
 * Defines the table views the tests open by viewname, each one built over wf_workflow. Base keeps
 * the request and builds a TableView whose initQuerySql returns the view's sql(). outHtml sets the
 * title and the Row columns, lets the subclass's init() configure the view, and then renders it.
 * sql() reads tableView, so it only works once setServletParam has built the view, and init() runs
 * between setVO and viewTableInfo so its settings apply to the render.
 */
package aml.module.pagination.entity.test;

import aml.module.pagination.TableViewEnittyInerface;
import aml.module.pagination.bean.TableView;
import aml.module.pagination.vo.ProValue;
import aml.sys.dictionary.dao.entity.DataDictionaryDAOEntity;
import aml.sys.right.ControlRightManager;
import aml.sys.right.ControlRightType;

import java.sql.Timestamp;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.jdbc.support.OraCursor;

/**
 * Views of the tests over tellhow.wf_workflow (app_config/db/tableview.sql), each using one part of
 * the view author's API; registered under test.api.* in TableViewEntityConfig.properties.
 */
public class ApiTestViews {
	/** A row of tellhow.wf_workflow. */
	public static class Row {
		/**
		 * The property names match the column names passed to setVO.
		 */
		private Integer workflow_id;
		private String workflow_name;
		private Integer flow_type_id;
		private Timestamp create_date;

		public Integer getWorkflow_id() {
			return workflow_id;
		}

		public void setWorkflow_id(Integer workflow_id) {
			this.workflow_id = workflow_id;
		}

		public String getWorkflow_name() {
			return workflow_name;
		}

		public void setWorkflow_name(String workflow_name) {
			this.workflow_name = workflow_name;
		}

		public Integer getFlow_type_id() {
			return flow_type_id;
		}

		public void setFlow_type_id(Integer flow_type_id) {
			this.flow_type_id = flow_type_id;
		}

		public Timestamp getCreate_date() {
			return create_date;
		}

		public void setCreate_date(Timestamp create_date) {
			this.create_date = create_date;
		}
	}

	private abstract static class Base implements TableViewEnittyInerface {
		protected TableView tableView;
		protected HttpServletRequest request;

		public void setServletParam(HttpServletRequest request, HttpServletResponse response) {
			this.request = request;
			// The anonymous subclass routes the query to sql(), so each view can build its SQL
			// from the request's query fields.
			tableView = new TableView(request, response) {
				public String initQuerySql() {
					return sql();
				}
			};
		}

		public void outHtml() {
			// Nested classes give binary names, e.g.
			// "aml.module.pagination.entity.test.ApiTestViews$Query".
			tableView.setTableTitle(getClass().getName());
			// Three parallel arrays matched by index: VO properties, header labels and column
			// names.
			tableView.setVO(new Row(), new String[] { "workflow_id", "workflow_name", "flow_type_id", "create_date" },
					new String[] { "编号", "名称", "类型", "创建日期" },
					new String[] { "workflow_id", "workflow_name", "flow_type_id", "create_date" });
			init();
			tableView.viewTableInfo();
		}

		String sql() {
			// "where 1=1 " lets subclasses append "and ..." clauses without first checking for a
			// condition; the trailing space keeps the next clause apart.
			return "select workflow_id,workflow_name,flow_type_id,create_date from tellhow.wf_workflow where 1=1 ";
		}

		List types() {
			// Type codes and names from the dictionary, used for the select options and as the
			// groups.
			return new DataDictionaryDAOEntity().getAllRecord("tellhow.wf_workflow_type", "typecode", "typename");
		}

		abstract void init();
	}

	/** Query form with a text, a date and a select field, the paged/all switch, and multi-row select. */
	public static class Query extends Base {
		String sql() {
			String sql = super.sql();
			// Each clause is added only when its field has a value, with a [name] placeholder for
			// the field. E.g. only flow_type_id=3 gives "... where 1=1 and flow_type_id =
			// [flow_type_id] ".
			if (tableView.checkIsHasQueryFieldValue("workflow_name")) {
				sql += "and workflow_name like [workflow_name] ";
			}
			if (tableView.checkIsHasQueryFieldValue("create_date")) {
				sql += "and create_date >= [create_date] ";
			}
			if (tableView.checkIsHasQueryFieldValue("flow_type_id")) {
				sql += "and flow_type_id = [flow_type_id] ";
			}
			return sql;
		}

		void init() {
			tableView.setPaginationParam("workflow_id", 3);
			tableView.setIsShowQuery(true);
			tableView.addQueryField("workflow_name", "名称", "java.lang.String", 1);
			tableView.addQueryField("create_date", "创建日期起", "java.sql.Date", 2);
			tableView.addQueryField("flow_type_id", "类型", "java.lang.Integer", 3);
			tableView.setControlComboboxValue("flow_type_id", types());
			tableView.setCanPagination();
			// Check-box values join the two key fields, giving keys such as "10,3".
			tableView.addCheckFieldPrimaryKey(new String[] { "workflow_id", "flow_type_id" });
			tableView.setCheckBoxFieldValue("flow_type_id");
			tableView.setCheckParamsplit("*");
			tableView.addMoreRowSelectCustomField("批量办理", "/pageLocationAction.do?flag=add&href=/x.jsp?", false, false);
			tableView.addMoreRowSelectCustomField_noFormat("批量删除", "/y.jsp", false, true);
		}
	}

	/** Rows grouped by their type. */
	public static class Grouping extends Base {
		void init() {
			tableView.setPaginationParam("workflow_id", 3);
			// Groups the rows by flow_type_id under the dictionary's type names.
			tableView.setGroupingInfo(types(), "flow_type_id", true);
		}
	}

	/** Rows from the stored function wf_workflow_list, whose type argument is the query field. */
	public static class StoredFunction extends Base {
		void init() {
			tableView.addQueryField("flow_type_id", "类型", "java.lang.Integer", 3);
			// Call parameters in order: an OraCursor for the returned rows, the flow_type_id query
			// field, and a ProValue holding null.
			tableView.initCallProInfo("{? = call wf_workflow_list(?, ?)}",
					new Object[] { new OraCursor(), "flow_type_id", new ProValue(null) });
		}
	}

	/**
	 * Control test.rights with a link column, a row button and a batch button. It first stores in
	 * the session, as a sign-in would, a ControlRightManager granting that control with the buttons
	 * of the request's buttons parameter (comma-separated); without that parameter nothing is
	 * granted.
	 */
	public static class Rights extends Base {
		public void setServletParam(HttpServletRequest request, HttpServletResponse response) {
			ControlRightManager rights = new ControlRightManager();
			// Without the buttons parameter the manager grants nothing, and the view is refused.
			String buttons = request.getParameter("buttons");
			if (buttons != null) {
				// initRight registers the control; each comma-separated name is then granted, so
				// "查看,增加" grants two buttons.
				Integer type = new Integer(ControlRightType.TABLEVIEW);
				rights.initRight(type, "test.rights");
				String[] names = buttons.split(",");
				for (int i = 0; i < names.length; i++) {
					rights.addRight(type, "test.rights", names[i]);
				}
			}
			// Stored before super.setServletParam builds the TableView, so the rights are in the
			// session when the view is configured and rendered.
			request.getSession(true).setAttribute("sys.control.right", rights);
			super.setServletParam(request, response);
		}

		void init() {
			tableView.setPaginationParam("workflow_id", 3);
			tableView.setControlID("test.rights");
			// The two link columns differ only in their last flag; with 查看 and 增加 granted, 删除 is
			// left out of the page.
			tableView.addCustomField_noFormat("查看", "/see.jsp?id=[workflow_id]", new String[] { "workflow_id" }, false,
					false, 1, false);
			tableView.addCustomField_noFormat("删除", "/del.jsp?id=[workflow_id]", new String[] { "workflow_id" }, false,
					false, 1, true);
			tableView.addRowCustomField_noFormat("增加", "/add.jsp", false, 1, false);
		}
	}
}
