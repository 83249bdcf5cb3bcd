/*
 * Groups a list of ImageUrl values with an ImagePostion integer. It is Serializable with a fixed
 * serialVersionUID of 1, so Java serialization of an instance also needs the listed ImageUrl
 * objects to be serializable.
 */
package cn.norvavex.biandanbang_company.bean.checkinfo;

import java.io.Serializable;
import java.util.List;

public class StyleBean implements Serializable{
	private static final long serialVersionUID = 1L;
	//是否是图片的最后一个
	int ImagePostion;
	List<ImageUrl> listurl;
	
	public int getImagePostion() {
		return ImagePostion;
	}

	public void setImagePostion(int imagePostion) {
		ImagePostion = imagePostion;
	}

	public List<ImageUrl> getListurl() {
		return listurl;
	}

	public void setListurl(List <ImageUrl> listurl2) {
		this.listurl = listurl2;
	}
	
	
	
	
	
	
}
