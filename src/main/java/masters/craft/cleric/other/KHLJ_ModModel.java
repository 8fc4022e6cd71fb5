/*
 * Holds one mod's title, image, file, description and favourite flag, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order (title, image, file, desc, favs), or values land in the wrong fields.
 */
package masters.craft.cleric.other;

import android.os.Parcel;
import android.os.Parcelable;

public class KHLJ_ModModel implements Parcelable {
	String title;
	String image;
	String file;
	String desc;
	int favs;

	public KHLJ_ModModel(){}
	
	/**
	 * Arguments come in the order title, image, file, desc, which differs from the database column
	 * order of title, file, image, desc, so check the order when calling by position.
	 */
	public KHLJ_ModModel(String title, String image, String file, String desc,
			int favs) {
		
		this.title = title;
		this.image = image;
		this.file = file;
		this.desc = desc;
		this.favs = favs;
	}

	public String getKhlj_mTitle() {
		return title;
	}

	public void setKhlj_mTitle(String title) {
		this.title = title;
	}

	public String getKhlj_mImage() {
		return image;
	}

	public void setKhlj_mImage(String image) {
		this.image = image;
	}

	public String getKhlj_mFile() {
		return file;
	}

	public void setKhlj_mFile(String file) {
		this.file = file;
	}
	
	public String getKhlj_mDesc() {
		return desc;
	}

	public void setKhlj_mDesc(String desc) {
		this.desc = desc;
	}

	public int getKhlj_mFavs() {
		return favs;
	}

	public void setKhlj_mFavs(int favs) {
		this.favs = favs;
	}

	public static final Parcelable.Creator<KHLJ_ModModel> CREATOR
	        = new Parcelable.Creator<KHLJ_ModModel>() {
			
		
	    public KHLJ_ModModel createFromParcel(Parcel in) {
	        return new KHLJ_ModModel(in);
	    }
	
	    public KHLJ_ModModel[] newArray(int size) {
	        return new KHLJ_ModModel[size];
	    }
	};

	public static Parcelable.Creator<KHLJ_ModModel> getCREATOR() {
		return CREATOR;
	}
	
	protected KHLJ_ModModel(Parcel in) {
        title = in.readString();
        image = in.readString();
        file = in.readString();
        desc = in.readString();
        favs = in.readInt();
    }
	
	

	@Override
	public int describeContents() {
		// Zero because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 dest.writeString(title);
		 dest.writeString(image);
		 dest.writeString(file);
		 dest.writeString(desc);
		 dest.writeInt(favs);
	}
}
