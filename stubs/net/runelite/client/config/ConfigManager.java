// Stand-in for the RuneLite client's ConfigManager: keeps values per group and key in memory, and hands out a
// config interface whose @ConfigItem methods answer the stored value, else the interface's default.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager
{
	private final Map<String, String> values = new ConcurrentHashMap<>();

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(group + "." + key, String.valueOf(value));
	}

	public String getConfiguration(String group, String key)
	{
		return values.get(group + "." + key);
	}

	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String stored = item == null ? null : getConfiguration(group, item.keyName());
			if (stored != null)
			{
				return convert(stored, method.getReturnType());
			}
			return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : null;
		});
	}

	/**
	 * Only enum, boolean and int values are converted here, and any other return type gets the raw
	 * string. The client's ConfigManager also converts types such as Color.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(String value, Class<?> type)
	{
		if (type.isEnum())
		{
			return Enum.valueOf((Class<? extends Enum>) type, value);
		}
		if (type == boolean.class || type == Boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type == int.class || type == Integer.class)
		{
			return Integer.parseInt(value);
		}
		return value;
	}
}
