package cn.norvavex.biandanbang_company.bean;

/**
 * A group of the site list (history, hot cities, then A to Z) and, as Child, one station row of
 * table train_zd.
 */
public class Group {
	private int index;
	private String name;

	public void setIndex(int index) {
		this.index = index;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public static class Child {
		private String zddm;
		private String zdmc;
		private String pyjsm;
		private String zdqp;
		private String newname;

		public String getZddm() {
			return zddm;
		}
		public void setZddm(String zddm) {
			this.zddm = zddm;
		}
		public String getZdmc() {
			return zdmc;
		}
		public void setZdmc(String zdmc) {
			this.zdmc = zdmc;
		}
		public String getPyjsm() {
			return pyjsm;
		}
		public void setPyjsm(String pyjsm) {
			this.pyjsm = pyjsm;
		}
		public String getZdqp() {
			return zdqp;
		}
		public void setZdqp(String zdqp) {
			this.zdqp = zdqp;
		}
		public String getNewname() {
			return newname;
		}
		public void setNewname(String newname) {
			this.newname = newname;
		}
	}
}
