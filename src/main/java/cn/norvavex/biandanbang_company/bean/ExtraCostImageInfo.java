/*
 * Wraps a single URL string, set by the one-argument constructor or the setter and left null by
 * the empty one.
 */
package cn.norvavex.biandanbang_company.bean;

public class ExtraCostImageInfo {
	private String url;
	
	public ExtraCostImageInfo(String url){
		this.url = url;
	}
	public ExtraCostImageInfo() {
		
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
