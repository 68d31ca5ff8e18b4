package com.jaldara.gsfinstaller.ui;

import com.gsfinstaller.oneplus.R;

public class InstallAdapter$Item {

       public static final int ITEM = 0;

       public static final int SECTION = 1;

       public int type;

       public String title;

       public boolean checked;

       public long length;

       public long totalLength;

       public int progress;

       public String detail;

       public int iconId = -1;

       public int titleColor = R.color.black;

       public int sectionPosition;

       public int listPosition;

       public String key;

       public boolean showSpeed;

       public long speed;

       public int stepCount;

       public int currentStep;

       public InstallAdapter$State stateType;

       public InstallAdapter$Item(int mType) {
              type = mType;
       }

       public String getDetail() {
              return detail;
       }

       public int getIconId() {
              return iconId;
       }

       public int getListPosition() {
              return listPosition;
       }

       public int getSectionPosition() {
              return sectionPosition;
       }

       public InstallAdapter$State getStateType() {
              return stateType;
       }

       public String getTitle() {
              return title;
       }

       public int getTitleColor() {
              return titleColor;
       }

       public boolean isChecked() {
              return checked;
       }

       public void setChecked(boolean mChecked) {
              checked = mChecked;
       }

       public void setDetail(String detail) {
              this.detail = detail;
       }

       public void setIconId(int iconId) {
              this.iconId = iconId;
       }

       public void setListPosition(int listPosition) {
              this.listPosition = listPosition;
       }

       public void setSectionPosition(int sectionPosition) {
              this.sectionPosition = sectionPosition;
       }

       public void setStateType(InstallAdapter$State stateType) {
              this.stateType = stateType;
       }

       public void setTitle(String title) {
              this.title = title;
       }

       public void setTitleColor(int titleColor) {
              this.titleColor = titleColor;
       }

       @Override
       public String toString() {
              return title;
       }
}
