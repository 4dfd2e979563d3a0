/*
 * Six String fields for one instance or template entry, each null until set; the class is
 * Serializable and every field is a String, so the whole object can be serialized.
 */
package com.garrelor.evtenix.net.bean.czzj;

import java.io.Serializable;

public class Copies implements Serializable{
		/** 实例Id或者模板Id*/
		private String temptypeid;
		/** 实例名字或者模板名字*/
		private String copiesname;
		/** 缩略图*/
		private String thumb;
		/** 年份*/
		private String year;
		/** 学期的id*/
		private String semestercon;
		/** 学期的名字*/
		private String semestername;
		public String getTemptypeid() {
			return temptypeid;
		}
		public void setTemptypeid(String temptypeid) {
			this.temptypeid = temptypeid;
		}
		public String getCopiesname() {
			return copiesname;
		}
		public void setCopiesname(String copiesname) {
			this.copiesname = copiesname;
		}
		public String getThumb() {
			return thumb;
		}
		public void setThumb(String thumb) {
			this.thumb = thumb;
		}
		public String getYear() {
			return year;
		}
		public void setYear(String year) {
			this.year = year;
		}
		/**
		 * semestercon and semestername are set separately, so nothing keeps the id and the name in
		 * step; update both together.
		 */
		public String getSemestercon() {
			return semestercon;
		}
		public void setSemestercon(String semestercon) {
			this.semestercon = semestercon;
		}
		public String getSemestername() {
			return semestername;
		}
		public void setSemestername(String semestername) {
			this.semestername = semestername;
		}

}
