/*
 * Picks and caches converters that turn a DbResult into the type a query asks for. getConverter
 * first looks in the cache; on a miss it checks ReflectUtil.isConvertible and then builds a
 * converter by convert mode. ENTITY mode builds Entity3 row and list converters, MODEL mode builds
 * Entity2 model and list converters, and the remaining modes build basic Integer, Long, Boolean,
 * Void or Throwable converters. A successfully built converter is stored per mode and type under a
 * lock and reused afterwards. Integer and Long conversion of ENTITY results may replace the stored
 * value with a real count read from the cursor of a COUNT query.
 */
package com.vivo.analytics.convert;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class QueryConvertFactory extends Converter.ConverterFactory {
  private static final String TAG = "ConvertFactory";

  /**
   * The outer key is the convert mode and the inner key is the requested type; both maps are
   * concurrent, so lookups can run outside the lock.
   */
  private final Map<Integer, Map<Type, Converter<DbResult, ?>>> converterCache =
      new ConcurrentHashMap<>();
  /**
   * Guards building and inserting converters, so two threads cannot create and cache the same
   * mode/type pair at once.
   */
  private final Object lock = new Object();

  QueryConvertFactory() {

  }

  /**
   * Double-checked creation: the first cache read avoids the lock on a hit, and the second read
   * inside the lock picks up a converter another thread cached in the meantime.
   */
  private Converter<DbResult, ?> createConverter(
      int convertMode, Type type, Class<?> clazz, EntityFactory entity) {
    Converter<DbResult, ?> converter = getCachedConverter(convertMode, type);
    if (converter != null) {
      return converter;
    }

    synchronized (lock) {
      converter = getCachedConverter(convertMode, type);
      if (converter != null) {
        return converter;
      }
      switch (convertMode) {
        case ConvertMode.ENTITY:
          converter = createEntityConverter(type, clazz, entity);
          break;
        case ConvertMode.AGGREGATE:
        case ConvertMode.SCALAR:
        case ConvertMode.VALUE:
          converter = createBasicConverter(type, clazz);
          break;
        case ConvertMode.MODEL:
          converter = createModelConverter(type, clazz);
          break;
        // NONE and unknown modes leave the converter null, so it is neither cached nor returned.
        default:
          break;
      }
      // Null results are not cached, so an unsupported pair is rebuilt and rejected on every
      // request.
      if (converter != null) {
        cacheConverter(convertMode, type, converter);
        return converter;
      }
    }
    return null;
  }

  @Nullable
  @Override
  public Converter<DbResult, ?> getConverter(
      int convertMode, Type type, Class<?> cls, EntityFactory entity) {
    // A cache hit skips the isConvertible check, which only runs before a converter is first
    // built.
    Converter<DbResult, ?> converter = getCachedConverter(convertMode, type);
    if (converter != null) {
      return converter;
    }
    if (ReflectUtil.isConvertible(convertMode, type, cls)) {
      return createConverter(convertMode, type, cls, entity);
    }
    return null;
  }

  private Converter<DbResult, ?> getCachedConverter(int convertMode, Type type) {
    Map<Type, Converter<DbResult, ?>> converterMap = converterCache.get(convertMode);
    if (converterMap != null) {
      return converterMap.get(type);
    }
    return null;
  }

  /**
   * Creating the inner map is check-then-put, which relies on the caller holding lock;
   * createConverter only calls it inside its synchronized block.
   */
  private void cacheConverter(int convertMode, Type type, Converter<DbResult, ?> converter) {
    Map<Type, Converter<DbResult, ?>> converterMap = converterCache.get(convertMode);
    if (converterMap == null) {
      converterMap = new ConcurrentHashMap<>();
      converterCache.put(convertMode, converterMap);
    }
    converterMap.put(type, converter);
  }

  /**
   * Only the exact raw class matters and type is ignored, so a primitive such as int.class matches
   * no branch and gets null.
   */
  private Converter<DbResult, ?> createBasicConverter(Type type, Class<?> clazz) {
    Converter converter = null;
    if (clazz == Integer.class) {
      converter = new IntegerConverter();
    } else if (clazz == Long.class) {
      converter = new LongConverter();
    } else if (clazz == Boolean.class) {
      converter = new BooleanConverter();
    } else if (clazz == Void.class) {
      converter = new VoidConverter();
    } else if (clazz == Throwable.class) {
      converter = new ThrowableConverter();
    }
    return converter;
  }

  private Converter<DbResult, ?> createEntityConverter(
      Type type, Class<?> clazz, EntityFactory entity) {
    Converter converter = null;
    // Entity3 subtypes get a single-row converter. A List is accepted only when it is
    // parameterized with an Entity3 element type. Integer and Long go through the count logic.
    if (Entity3.class.isAssignableFrom(clazz)) {
      converter = new EntityConverter((Class<? extends Entity3>) type, entity);
    } else if (clazz == List.class) {
      if (type instanceof ParameterizedType) {
        Type[] actualTypeParameters = ((ParameterizedType) type).getActualTypeArguments();
        if (Entity3.class.isAssignableFrom(ReflectUtil.getRawType(actualTypeParameters[0]))) {
          converter = new EntityListConverter((Class<? extends Entity3>) actualTypeParameters[0], entity);
        }
      }
    } else if (clazz == Integer.class) {
      converter = new IntegerConverter();
    } else if (clazz == Long.class) {
      converter = new LongConverter();
    }
    return converter;
  }

  // A single-row result of a SELECT COUNT(...) query carries the count in its cursor.
  private static long convertToCount(DbResult result, Logger logger) {
    // Example: getValue() is 1 and the SQL is SELECT COUNT(*) FROM t, so the first column of the
    // first row, say 42, is returned instead. Any other value, empty SQL or a missing cursor
    // returns getValue() unchanged.
    long count = result.getValue();
    String sql = result.getSql();
    if (count == 1 && !TextUtils.isEmpty(sql)) {
      // COUNT_QUERY_PATTERN matches, case-insensitively, SQL that starts with SELECT COUNT(arg)
      // followed by a single whitespace and FROM. The pattern is compiled on every call, and a
      // failing cursor read is only logged and keeps the original value.
      final Pattern pattern = Pattern.compile(COUNT_QUERY_PATTERN);
      if (pattern.matcher(sql).find() && result.getCursor() != null) {
        try {
          Cursor cursor = result.getCursor();
          cursor.moveToFirst();
          count = cursor.getInt(0);
        } catch (Throwable throwable) {
          if (logger != null) {
            logger.d(TAG, "queryConvertToCount()", throwable);
          }
        }
      }
    }
    return count;
  }

  //@formatter:off
  private Converter<DbResult, ?> createModelConverter(Type type, Class<?> cls) {
    Converter<DbResult, ?> converter = null;
    // A single Entity2 takes the first element of getEntities(), or null when that list is null or
    // empty; a List of Entity2 returns getEntities() as is.
    if (Entity2.class.isAssignableFrom(cls)) {
      converter = new Converter<DbResult, Entity2>() {
        @Override
        public Entity2 convert2(DbResult form, Logger logger) {
          List<? extends Entity2> entities = form.getEntities();
          if (entities != null && entities.size() > 0) {
            return entities.get(0);
          }
          return null;
        }
      };
    } else if (cls == List.class) {
      if (type instanceof ParameterizedType) {
        Type[] actualTypeParameters = ((ParameterizedType) type).getActualTypeArguments();
        Class<?>[] rawTypes = new Class<?>[]{ReflectUtil.getRawType(actualTypeParameters[0])};
        if (Entity2.class.isAssignableFrom(rawTypes[0])) {
          converter = new Converter<DbResult, List<? extends Entity2>>() {
            @Override
            public List<? extends Entity2> convert2(DbResult form, Logger logger) {
              return form.getEntities();
            }
          };
        }
      }
    } else if (cls == Integer.class) {
      converter = new IntegerConverter();
    } else if (cls == Long.class) {
      converter = new LongConverter();
    }
    return converter;
  }

  //@formatter:on

  static final String COUNT_QUERY_PATTERN =
      "^\\s*(?i)SELECT\\s+COUNT\\s*\\(\\s*\\S+\\s*\\)\\sFROM";

  //@formatter:off
  public static final class IntegerConverter implements Converter<DbResult, Integer> {

    IntegerConverter(){

    }
    @Override
    public Integer convert2(DbResult forms, Logger logger) {
      // ENTITY results may carry their count in the cursor. Other modes return getValue() narrowed
      // to int, so values outside int range wrap.
      if (forms.getType() == ConvertMode.ENTITY) {
        return (int) convertToCount(forms, logger);
      }
      return (int) forms.getValue();
    }
  }

  public static final class LongConverter implements Converter<DbResult, Long> {

    LongConverter(){

    }
    @Override
    public Long convert2(DbResult forms, Logger logger) {
      // Same rule as IntegerConverter, without narrowing the long value.
      if (forms.getType() == ConvertMode.ENTITY) {
        return convertToCount(forms, logger);
      }
      return forms.getValue();
    }
  }

  public static final class EntityConverter implements Converter<DbResult, Entity3> {
    private final Class<? extends Entity3> entityClass;
    private final EntityFactory factory;

    private EntityConverter(Class<? extends Entity3> type, EntityFactory entity) {
      entityClass = type;
      factory = entity;
    }

    @Override
    public Entity3 convert2(DbResult forms, Logger logger) {
      Cursor cursor = forms.getCursor();
      if (cursor != null) {
        try {
          // Only the first row is read. An empty cursor, a failed creation or a failed read yields
          // null, and any exception is logged.
          if (cursor.moveToFirst() && cursor.getCount() > 0) {
            Entity3 entity;
            // A supplied EntityFactory takes precedence; otherwise the class's no-argument
            // constructor is called through reflection.
            if (factory != null) {
              entity = factory.create();
            } else {
              entity = entityClass.newInstance();
            }
            entity.readFromCursor(cursor);
            return entity;
          }
        } catch (Throwable throwable) {
          if (logger != null) {
            logger.d(TAG, "convert()", throwable);
          }
        }
      }
      return null;
    }
  }

  public static final class EntityListConverter implements
      Converter<DbResult, List<? extends Entity3>> {
    private final Class<? extends Entity3> entityClass;
    private final EntityFactory factory;

    private EntityListConverter(Class<? extends Entity3> type, EntityFactory entity) {
      entityClass = type;
      factory = entity;
    }

    @Override
    public List<? extends Entity3> convert2(DbResult forms, Logger logger) {
      Cursor cursor = forms.getCursor();
      List<Entity3> list = null;
      if (cursor != null) {
        try {
          // Each row gets a fresh entity. Rows whose readFromCursor returns false, or that throw,
          // are skipped, so the list can be shorter than getCount().
          if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            list = new ArrayList<>(cursor.getCount());
            do {
              try {
                Entity3 entity;
                if (factory != null) {
                  entity = factory.create();
                } else {
                  entity = entityClass.newInstance();
                }
                if (entity.readFromCursor(cursor)) {
                  list.add(entity);
                }
              } catch (Exception exception) {
                if (logger != null) {
                  logger.d(TAG, "convert()", exception);
                }
              }
            } while (cursor.moveToNext());
          }
        } catch (Throwable throwable) {
          if (logger != null) {
            logger.d(TAG, "cursor exception", throwable);
          }
        }
      }
      // A null cursor, zero rows or a failure before the list is created give an empty list, so
      // the result is never null.
      return list == null ? Collections.<Entity3>emptyList() : list;
    }
  }

  public static final class BooleanConverter implements Converter<DbResult, Boolean> {
    BooleanConverter(){

    }

    @Override
    public Boolean convert2(DbResult forms, Logger logger) {
      // MODEL treats any value except -1 as true, so 0 gives true. SCALAR, AGGREGATE and VALUE
      // need a positive value, so 0 gives false. ENTITY and any other mode give false.
      switch (forms.getType()) {
        case ConvertMode.ENTITY:
          break;
        case ConvertMode.MODEL:
          return forms.getValue() != -1;
        case ConvertMode.SCALAR:
        case ConvertMode.AGGREGATE:
          return forms.getValue() > 0;
        case ConvertMode.VALUE:
          return forms.getValue() > 0;
      }
      return Boolean.FALSE;
    }
  }

  public static final class VoidConverter implements Converter<DbResult, Void>{
    VoidConverter(){

    }
    @Override
    public Void convert2(DbResult form, Logger logger) {
      // Ignores the result and always returns null.
      return null;
    }
  }

  public static final class ThrowableConverter implements Converter<DbResult, Throwable> {
    ThrowableConverter(){

    }

    @Override
    public Throwable convert2(DbResult forms, Logger logger) {
      // Returns the error stored on the result instead of any row data.
      return forms.getError();
    }
  }

  //@formatter:on
}
